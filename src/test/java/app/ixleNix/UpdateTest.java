/*
 * Tests the update check against a local HTTP server. startWith serves a given answer at
 * /version.txt, stores its URL as the updateUrl preference and starts the activity. It then joins
 * every UpdateCheckThread and runs the main looper, so any update dialog exists before the test
 * looks. A newer version must produce a dialog whose positive button opens the download URL, while
 * the answer carrying 1.0 must produce no dialog.
 */
package app.ixleNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
  /**
   * Created by startWith and stopped after each test, so no server outlives its test.
   */
  private HttpServer server;

  /** Serves the answer on this machine, points the updateUrl setting at it and starts the app. */
  private mainSendVoiceAct startWith(String answer) throws Exception {
    // Port 0 makes the system choose a free port, which is then read back from getAddress.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/version.txt", exchange -> {
      // PORT is replaced when the request is served, so the download URL in the answer points back
      // at this server.
      byte[] body = answer.replace("PORT", "" + server.getAddress().getPort()).getBytes("UTF-8");
      exchange.sendResponseHeaders(200, body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    });
    server.start();
    RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit()
        .putString("updateUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/version.txt").commit();
    mainSendVoiceAct activity = Robolectric.setupActivity(mainSendVoiceAct.class);
    // Joining every live UpdateCheckThread ensures the check has finished; the idle that follows
    // then runs the dialog work it posted.
    for (Thread thread : Thread.getAllStackTraces().keySet())
      if (thread instanceof UpdateCheckThread)
        thread.join();
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  @After public void stop() {
    server.stop(0);
  }

  @Test public void offersANewerVersion() throws Exception {
    // The answer holds version, notes and download URL separated by "gyhgyh"; the expected message
    // shows 9.9 and the notes placed on their own lines.
    mainSendVoiceAct activity = startWith("9.9gyhgyh修复gyhgyhhttp://127.0.0.1:PORT/app.apk");
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("发现新版本:9.9\n更新内容:修复\n是否更新？", TestSupport.message(dialog));
    TestSupport.click(dialog, AlertDialog.BUTTON_POSITIVE);
    // The positive button starts a VIEW intent whose data is the served URL with PORT already
    // filled in.
    Intent view = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    assertEquals("http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk", view.getDataString());
  }

  @Test public void staysQuietOnItsOwnVersion() throws Exception {
    startWith("1.0gyhgyh修复gyhgyhhttp://127.0.0.1:PORT/app.apk");
    // With 1.0 in the answer, no dialog is created at all.
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
  }
}
