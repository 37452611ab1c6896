/*
 * Routes the main screen's three buttons by view id; onCreate shares one listener among them.
 */
package app.ixleNix;

import android.content.Intent;
import android.view.View;

import org.openintents.filemanager.FileManagerActivity;

final class MainButtonListener implements View.OnClickListener {
  final mainSendVoiceAct activity;

  MainButtonListener(mainSendVoiceAct activity) {
    this.activity = activity;
  }

  /** getBt picks an audio file, getYyBt browses WeChat's voice messages, payBt opens the payment. */
  @Override public final void onClick(View view) {
    if (view.getId() == R.id.getBt) {
      // PICK_FILE is the request code onActivityResult checks before it reads the chosen path.
      activity.startActivityForResult(new Intent(activity, FileManagerActivity.class), mainSendVoiceAct.PICK_FILE);
    } else if (view.getId() == R.id.getYyBt) {
      // The progress dialog shows first, then the read of WeChat's data runs on a worker.
      activity.progressDialog = ShellHelper.showProgress(activity, "正在读取微信语音...");
      new VoiceFriendsThread(activity).start();
    } else {
      activity.showPayDialog("请选择支付方式");
    }
  }
}
