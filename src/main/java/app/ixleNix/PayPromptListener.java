/*
 * Dialog button listener that opens the activity's payment dialog with a fixed prompt title,
 * ignoring which button was pressed.
 */
package app.ixleNix;

import android.content.DialogInterface;

final class PayPromptListener implements DialogInterface.OnClickListener {
  final MessageHandler handler;

  PayPromptListener(MessageHandler handler) {
    this.handler = handler;
  }

  @Override public final void onClick(DialogInterface dialog, int which) {
    handler.activity.showPayDialog("请选择支付方式");
  }
}
