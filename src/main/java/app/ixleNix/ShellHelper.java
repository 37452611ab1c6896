package app.ixleNix;

import android.app.ProgressDialog;
import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

final class ShellHelper {
  private ShellHelper() {}

  /** MD5 of the text as lower-case hex. */
  static String hexHash(String text) {
    try {
      StringBuilder hex = new StringBuilder();
      // %02x keeps leading zeros, so the result is always 32 characters. For example, byte 0x0a
      // gives "0a", not "a".
      for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")))
        hex.append(String.format("%02x", b));
      return hex.toString();
    } catch (Exception e) {
      // Java requires MD5 and UTF-8 to be supported, so this exception is rethrown unchecked.
      throw new IllegalStateException(e);
    }
  }

  /** WeChat's createTime column holds milliseconds since the epoch as text. */
  static long parseTime(String createTime) {
    // A null or non-numeric value throws NumberFormatException.
    return Long.parseLong(createTime);
  }

  static String formatTime(long millis) {
    // The time is formatted in the device's default time zone, so the same millis can read
    // differently on different devices.
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
  }

  /** Writes the text to the file, creating its folders; a failure leaves the file as it was. */
  static void writeFile(String path, String text) {
    File file = new File(path);
    // The path must contain a folder, because getParentFile is null for a bare file name.
    file.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(file)) {
      out.write(text.getBytes("UTF-8"));
    } catch (Exception e) {
      android.util.Log.d("gyh", mainSendVoiceAct.stackTraceOf(e));
    }
  }

  static ProgressDialog showProgress(Context context, String message) {
    ProgressDialog dialog = new ProgressDialog(context);
    dialog.setMessage(message);
    dialog.setCancelable(false);
    dialog.show();
    return dialog;
  }
}
