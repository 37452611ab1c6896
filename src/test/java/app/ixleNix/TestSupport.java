/*
 * Provides shared steps for the Robolectric tests. wxAccount builds an account folder with a
 * database made from a schema file plus extra statements, and voiceFile gives the hashed path for
 * a voice file inside that folder. waitFor polls a condition while running the main looper, and
 * the dialog helpers are built on it: one waits for a titled dialog, one reads its message, and
 * one clicks a button and then runs the posted work.
 */
package app.ixleNix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowAlertDialog;

/** Shared steps: WeChat's data folder from stubs/wechat, waiting for workers, clicking dialogs. */
final class TestSupport {
  /**
   * The folder name comes from ShellHelper.hexHash, the same function voiceFile uses for its
   * subfolders.
   */
  static final String ACCOUNT = ShellHelper.hexHash("account");

  /** Creates the account folder's EnMicroMsg.db from the stand-in's schema, then runs the statements. */
  static File wxAccount(String... statements) throws Exception {
    File dir = new File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg/" + ACCOUNT);
    dir.mkdirs();
    // Closing the database in try-with-resources flushes it before any code under test opens the
    // file.
    try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(dir, "EnMicroMsg.db"), null)) {
      // The multiline regex removes each line that starts with "--", and the split on ";" yields
      // single statements; blank pieces, such as the one after the last ";", are skipped.
      for (String sql : new String(Files.readAllBytes(new File("stubs/wechat/EnMicroMsg.sql").toPath()), "UTF-8")
          .replaceAll("(?m)^--.*$", "").split(";"))
        if (sql.trim().length() > 0)
          db.execSQL(sql);
      for (String sql : statements)
        db.execSQL(sql);
    }
    return dir;
  }

  static File voiceFile(File account, String imgPath) {
    String hash = ShellHelper.hexHash(imgPath);
    // The first four hex characters of the hash become two folder levels; a hash starting "ab12"
    // gives voice2/ab/12/msg_<imgPath>.amr.
    return new File(account, "voice2/" + hash.substring(0, 2) + "/" + hash.substring(2, 4) + "/msg_" + imgPath + ".amr");
  }

  /**
   * Each round runs the main looper's posted work and then sleeps 10 ms so worker threads can
   * advance; after 20 seconds the assertion fails with "timed out".
   */
  static void waitFor(BooleanSupplier condition) throws InterruptedException {
    long end = System.currentTimeMillis() + 20000;
    while (!condition.getAsBoolean()) {
      assertTrue("timed out", System.currentTimeMillis() < end);
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
  }

  static AlertDialog waitForDialog(String title) throws InterruptedException {
    // String.valueOf turns a null title into "null", so a dialog without a title never matches.
    waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
        && title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
    return ShadowAlertDialog.getLatestAlertDialog();
  }

  static String message(AlertDialog dialog) {
    return String.valueOf(shadowOf(dialog).getMessage());
  }

  static void click(AlertDialog dialog, int which) {
    dialog.getButton(which).performClick();
    // Running the looper after the click lets work posted by the button's handler finish before
    // the test checks anything.
    shadowOf(Looper.getMainLooper()).idle();
  }
}
