package app.ixleNix;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

final class UpdateCheckThread extends Thread {
  final mainSendVoiceAct activity;

  UpdateCheckThread(mainSendVoiceAct activity) {
    this.activity = activity;
  }

  /**
   * Reads the one-line answer "version gyhgyh notes gyhgyh download-address" at the updateUrl
   * setting and posts code 10 when its version is not this app's. A failed read shows nothing.
   */
  @Override public final void run() {
    try {
      HttpURLConnection connection = (HttpURLConnection) new URL(activity.prefs.getString("updateUrl",
          activity.getString(R.string.update_url))).openConnection();
      // Without these timeouts, a stalled server could hold this thread indefinitely. Connecting
      // and reading each give up after 10 s.
      connection.setConnectTimeout(10000);
      connection.setReadTimeout(10000);
      try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
        String answer = in.readLine();
        // An empty body makes answer null; the exception this causes is logged like any other
        // failed read. With fewer than three fields there is no download address, so nothing is
        // posted.
        String[] fields = answer.split("gyhgyh");
        if (fields.length > 2 && !fields[0].trim().equals(activity.versionName()))
          activity.postMessage(10, answer);
      }
    } catch (Exception e) {
      android.util.Log.d("gyh", mainSendVoiceAct.stackTraceOf(e));
    }
  }
}
