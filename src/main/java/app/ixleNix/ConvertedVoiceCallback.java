/*
 * Continues a send once a friend is picked: result[0] is taken as the talker for the voice file
 * already converted at path.
 */
package app.ixleNix;

final class ConvertedVoiceCallback extends ResultCallback {
  private final String path;
  private final long duration;

  ConvertedVoiceCallback(mainSendVoiceAct activity, String path, long duration) {
    super(activity);
    this.path = path;
    this.duration = duration;
  }

  /** Inserts the converted voice for the chosen friend on a worker. */
  @Override public final void onResult(String[] result) {
    activity.progressDialog = ShellHelper.showProgress(activity, "正在插入微信...");
    // Chooses the account folder again, so the insert targets the account whose database changed
    // last.
    activity.setupWxChatDir();
    new InsertVoiceThread(activity, result[0], path, duration).start();
  }
}
