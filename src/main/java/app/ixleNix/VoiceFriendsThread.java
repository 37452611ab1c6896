/*
 * Reads on a worker which friends have voice messages; any exception is posted as code 4 with its
 * message.
 */
package app.ixleNix;

final class VoiceFriendsThread extends Thread {
  final mainSendVoiceAct activity;

  VoiceFriendsThread(mainSendVoiceAct activity) {
    this.activity = activity;
  }

  @Override public final void run() {
    try {
      activity.loadVoiceFriends();
    } catch (Exception e) {
      activity.postMessage(4, "读取微信数据失败: " + e.getMessage());
    }
  }
}
