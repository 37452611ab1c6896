/*
 * Runs the insert of one converted voice on a worker thread, so the database writes and the file
 * copy stay off the UI thread.
 */
package app.ixleNix;

import java.util.ArrayList;
import java.util.List;

final class InsertVoiceThread extends Thread {
  final mainSendVoiceAct activity;
  private final String talker;
  private final String path;
  private final long duration;

  InsertVoiceThread(mainSendVoiceAct activity, String talker, String path, long duration) {
    this.activity = activity;
    this.talker = talker;
    this.path = path;
    this.duration = duration;
  }

  /** Inserts the app's own temporary voice file, which is deleted once copied. */
  @Override public final void run() {
    List<Object[]> voices = new ArrayList<Object[]>();
    // One {path, duration} pair in the shape insertVoiceMessages reads; true removes the temp file
    // after its copy.
    voices.add(new Object[]{path, duration});
    activity.insertVoiceMessages(talker, voices, true);
  }
}
