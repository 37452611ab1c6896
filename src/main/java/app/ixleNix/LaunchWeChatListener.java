/*
 * Dialog button listener that asks the package manager for a fixed package's launch intent and
 * starts it from the activity.
 */
package app.ixleNix;

import android.content.DialogInterface;
import android.content.Intent;

final class LaunchWeChatListener implements DialogInterface.OnClickListener {
  final MessageHandler handler;

  LaunchWeChatListener(MessageHandler handler) {
    this.handler = handler;
  }

  @Override public final void onClick(DialogInterface dialog, int which) {
    Intent intent = handler.activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
    // Flags start it as its own task and bring an existing instance to the front.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
        Intent.FLAG_ACTIVITY_CLEAR_TOP |
        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    handler.activity.startActivity(intent);
  }
}
