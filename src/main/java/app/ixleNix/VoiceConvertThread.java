/*
 * Encodes the chosen cut of an audio file into a temp voice file on a worker thread. It then hands
 * that file and its duration to the friend picker through ConvertedVoiceCallback.
 */
package app.ixleNix;

import java.io.File;

final class VoiceConvertThread extends Thread {
  final mainSendVoiceAct activity;
  private final String path;
  private final int start;
  private final int length;

  VoiceConvertThread(mainSendVoiceAct activity, String path, int start, int length) {
    this.activity = activity;
    this.path = path;
    this.start = start;
    this.length = length;
  }

  /** Turns the audio into a temporary voice file, then lets the user pick the friend. */
  @Override public final void run() {
    File voice = null;
    try {
      // The temp file lives in the cache folder. After a successful copy, insertVoiceMessages
      // deletes it; if the conversion or the listing fails, the catch deletes it.
      voice = File.createTempFile("voice", ".amr", activity.getCacheDir());
      long duration = VoiceCodec.encodeSilk(path, voice.getPath(), start, length);
      activity.loadFriendList(new ConvertedVoiceCallback(activity, voice.getPath(), duration));
    } catch (Exception e) {
      if (voice != null)
        voice.delete();
      activity.postMessage(4, "转换失败: " + e.getMessage());
    }
  }
}
