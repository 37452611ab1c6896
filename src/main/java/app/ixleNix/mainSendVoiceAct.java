/*
 * Holds the state that the app's listeners, threads and callbacks share, and the work they call
 * back into. A send runs this way: onActivityResult takes the picked path; startVoiceSend shows
 * progress, blocks Back, takes a wake lock and starts a conversion thread; loadFriendList stores
 * the callback and fills resultList; the chosen friend's callback then leads to
 * insertVoiceMessages, which copies the files and writes the rows. Browsing runs loadVoiceFriends,
 * then VoiceListCallback. Workers report through postMessage, which queues a code and a text to
 * the handler. setupWxChatDir must run before openWxDb or findExistingFile, which rely on
 * wxChatDir.
 */
package app.ixleNix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import c.b.BP;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The launcher: sends an audio file to a WeChat friend as a voice message, browses, plays and
 * forwards the voice messages in WeChat's data folder, and offers the sponsor payment.
 */
public final class mainSendVoiceAct extends Activity {
  static final int PICK_FILE = 1;

  SharedPreferences prefs;
  Button getButton;
  Button getYyButton;
  AudioTrack audioTrack;
  /**
   * Set by loadFriendList or loadVoiceFriends and read when the user picks an entry, so the latest
   * load decides what the pick does.
   */
  ResultCallback callback;
  /**
   * Rows for the current picker; the loaders replace the whole list rather than edit it.
   */
  List<HashMap<String, String>> resultList = new ArrayList<HashMap<String, String>>();
  PowerManager.WakeLock wakeLock;
  /**
   * Set by startVoiceSend; while it is true, onKeyDown swallows Back.
   */
  boolean backBlocked;
  ProgressDialog progressDialog;
  boolean adsVisible;
  String externalDir;
  String filesDir;
  String licenseFileName;
  /** The chosen WeChat account folder, holding EnMicroMsg.db and voice2/; null when none. */
  String wxChatDir;
  private MessageHandler handler;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.main);
    prefs = getSharedPreferences("config", MODE_PRIVATE);
    handler = new MessageHandler(this);
    getButton = (Button) findViewById(R.id.getBt);
    getYyButton = (Button) findViewById(R.id.getYyBt);
    MainButtonListener listener = new MainButtonListener(this);
    getButton.setOnClickListener(listener);
    getYyButton.setOnClickListener(listener);
    findViewById(R.id.payBt).setOnClickListener(listener);
    externalDir = Environment.getExternalStorageDirectory() + "/";
    filesDir = getFilesDir() + "/";
    licenseFileName = ".ixleNix.lic";
    adsVisible = !isLicensed();
    // Gives the field a dialog from the start, so it is not null before any work shows progress.
    progressDialog = new ProgressDialog(this);
    // A saved order id means an earlier payment was not settled. It is queried again here, which
    // needs the buttons found above.
    if (prefs.getString("payorderId", null) != null)
      queryPendingOrder();
    new UpdateCheckThread(this).start();
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK && backBlocked)
      return true;
    return super.onKeyDown(keyCode, event);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A cancelled pick, or a result for another request, returns here without a dialog.
    if (requestCode != PICK_FILE || resultCode != RESULT_OK || data == null)
      return;
    String path = data.getData().getPath();
    new AlertDialog.Builder(this).setTitle("已选择文件").setMessage(new File(path).getName())
        .setPositiveButton("下一步", new CutDialogListener(this, path))
        .setNegativeButton("取消", null).show();
  }

  void postMessage(int what, String info) {
    // getData creates the bundle on first use, and sendMessage queues the message to the handler's
    // thread, so workers may call this method.
    Message msg = handler.obtainMessage(what);
    msg.getData().putString("info", info);
    handler.sendMessage(msg);
  }

  void showInfoDialog(String text) {
    new AlertDialog.Builder(this).setTitle("提示").setMessage(text).setPositiveButton("确定", null).show();
  }

  static String stackTraceOf(Throwable e) {
    StringWriter out = new StringWriter();
    e.printStackTrace(new PrintWriter(out));
    return out.toString();
  }

  /** Converts the cut of the audio file to a voice file on a worker, then lets the user pick the friend. */
  void startVoiceSend(String path, int start, int length) {
    progressDialog = ShellHelper.showProgress(this, "正在转换...");
    // The partial wake lock keeps the CPU running while the worker converts, even after the screen
    // turns off.
    backBlocked = true;
    wakeLock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ixleNix:send");
    wakeLock.acquire();
    new VoiceConvertThread(this, path, start, length).start();
  }

  void showPayDialog(String title) {
    new AlertDialog.Builder(this).setTitle(title)
        .setPositiveButton("支付宝", new FirstModeListener(this))
        .setNegativeButton("微信支付", new SecondModeListener(this)).show();
  }

  /** Mode 1 pays by Alipay, mode 0 by WeChat Pay. */
  void startPayment(int mode) {
    BP.pay("赞助", "赞助开发者，去除赞助提示", 5.0f, mode == 1, new OrderListener(this));
  }

  void queryPendingOrder() {
    // Both main actions are disabled while the order is looked up. The query runs with an empty id
    // when none was saved.
    getButton.setEnabled(false);
    getYyButton.setEnabled(false);
    BP.query(prefs.getString("payorderId", ""), new PayResultListener(this));
  }

  String readLicenseCode(Context context) {
    String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    // The code is the MD5 hex of the device's ANDROID_ID, so a licence file matches only on a
    // device with the same id. A null id is hashed as empty text.
    return ShellHelper.hexHash(id == null ? "" : id);
  }

  boolean isLicensed() {
    String code = readLicenseCode(this);
    // Either location is enough; the file's first line must equal the code exactly.
    return code.equals(readLine(externalDir + licenseFileName)) || code.equals(readLine(filesDir + licenseFileName));
  }

  private static String readLine(String path) {
    try (BufferedReader in = new BufferedReader(new FileReader(path))) {
      return in.readLine();
    } catch (Exception e) {
      return null;
    }
  }

  void showPaidUi() {
    adsVisible = false;
    findViewById(R.id.payBt).setVisibility(View.GONE);
  }

  String versionName() {
    try {
      return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      return "";
    }
  }

  /** Chooses the account folder (32 hex digits) under the wxDir setting whose EnMicroMsg.db changed last. */
  void setupWxChatDir() {
    File[] accounts = new File(prefs.getString("wxDir", Environment.getExternalStorageDirectory() + "/tencent/MicroMsg")).listFiles();
    wxChatDir = null;
    // Starting at -1 lets a database with lastModified 0 still win. Example: with databases
    // changed at 100 and 200, the folder at 200 is chosen; a folder not named by 32 lower-case hex
    // digits is skipped.
    long newest = -1;
    for (int i = 0; accounts != null && i < accounts.length; i++) {
      File db = new File(accounts[i], "EnMicroMsg.db");
      if (accounts[i].getName().matches("[0-9a-f]{32}") && db.isFile() && db.lastModified() > newest) {
        newest = db.lastModified();
        wxChatDir = accounts[i].getPath();
      }
    }
  }

  SQLiteDatabase openWxDb() {
    if (wxChatDir == null)
      throw new IllegalStateException("未找到微信数据");
    return SQLiteDatabase.openDatabase(wxChatDir + "/EnMicroMsg.db", null, SQLiteDatabase.OPEN_READWRITE);
  }

  /**
   * Gives the path of a file under the account folder, or null when there is no folder or no such
   * file. relativePath must begin with "/".
   */
  String findExistingFile(String relativePath) {
    if (wxChatDir == null)
      return null;
    File file = new File(wxChatDir + relativePath);
    return file.exists() ? file.getPath() : null;
  }

  /** Lists WeChat's contacts into resultList for the friend picker (code 5). */
  void loadFriendList(ResultCallback callback) {
    this.callback = callback;
    setupWxChatDir();
    if (wxChatDir == null) {
      postMessage(4, "未找到微信数据");
      return;
    }
    List<HashMap<String, String>> friends = new ArrayList<HashMap<String, String>>();
    // Empty or null nicknames fall back to the username: ('wxid_b', '') is listed as wxid_b.
    try (SQLiteDatabase db = openWxDb(); Cursor c = db.rawQuery("select username, coalesce(nullif(nickname, ''), username) from rcontact", null)) {
      while (c.moveToNext()) {
        HashMap<String, String> item = new HashMap<String, String>();
        item.put("username", c.getString(0));
        item.put("nickname", c.getString(1));
        friends.add(item);
      }
    }
    resultList = friends;
    postMessage(5, null);
  }

  /** Lists the friends that have voice messages, with their counts, for code 7. */
  void loadVoiceFriends() {
    setupWxChatDir();
    if (wxChatDir == null) {
      postMessage(4, "未找到微信数据");
      return;
    }
    List<HashMap<String, String>> friends = new ArrayList<HashMap<String, String>>();
    // The left join keeps talkers missing from rcontact, shown by their id. count(*) is the number
    // of type 34 rows per talker: two voices and one text for wxid_a give 2.
    try (SQLiteDatabase db = openWxDb(); Cursor c = db.rawQuery("select m.talker, coalesce(nullif(r.nickname, ''), m.talker), count(*) from message m"
        + " left join rcontact r on r.username = m.talker where m.type = 34 group by m.talker", null)) {
      while (c.moveToNext()) {
        HashMap<String, String> item = new HashMap<String, String>();
        item.put("talker", c.getString(0));
        item.put("nickname", c.getString(1));
        item.put("count", c.getString(2));
        friends.add(item);
      }
    }
    // With no voices, code 4 is posted and callback and resultList keep their old values.
    if (friends.isEmpty()) {
      postMessage(4, "没有找到语音消息");
      return;
    }
    resultList = friends;
    callback = new VoiceListCallback(this);
    postMessage(7, null);
  }

  /**
   * Copies each {path, durationMs} into the account's voice2 folder and inserts its message and
   * voiceinfo rows. With deleteSource the copied files are removed.
   */
  void insertVoiceMessages(String talker, List<Object[]> voices, boolean deleteSource) {
    try (SQLiteDatabase db = openWxDb()) {
      for (int i = 0; i < voices.size(); i++) {
        String source = (String) voices.get(i)[0];
        long duration = ((Number) voices.get(i)[1]).longValue();
        // One timestamp per entry: message stores it in milliseconds, and voiceinfo stores it in
        // seconds.
        long now = System.currentTimeMillis();
        // nanoTime makes the name differ even when the same file is sent twice to one talker.
        String imgPath = ShellHelper.hexHash(talker + source + System.nanoTime());
        String hash = ShellHelper.hexHash(imgPath);
        // The folder comes from the MD5 of the name: if that hash began "3f9a", the file would go
        // to voice2/3f/9a/msg_<imgPath>.amr.
        File target = new File(wxChatDir + "/voice2/" + hash.substring(0, 2) + "/" + hash.substring(2, 4) + "/msg_" + imgPath + ".amr");
        target.getParentFile().mkdirs();
        copy(source, target);
        ContentValues message = new ContentValues();
        message.put("type", 34);
        message.put("isSend", 1);
        message.put("createTime", now);
        message.put("talker", talker);
        // Example: talker wxid_b with 1000 ms gives wxid_b:1000:0.
        message.put("content", talker + ":" + duration + ":0");
        message.put("imgPath", imgPath);
        // insertOrThrow turns a rejected row into an exception for the catch; the row id links the
        // voiceinfo row.
        long msgId = db.insertOrThrow("message", null, message);
        ContentValues voice = new ContentValues();
        voice.put("FileName", imgPath);
        voice.put("User", talker);
        voice.put("MsgLocalId", msgId);
        voice.put("TotalLen", target.length());
        voice.put("CreateTime", now / 1000);
        voice.put("VoiceLength", duration);
        db.insertOrThrow("voiceinfo", null, voice);
        postMessage(2, "已插入 " + (i + 1) + "/" + voices.size());
        if (deleteSource)
          new File(source).delete();
      }
      postMessage(1, "发送成功");
    } catch (Exception e) {
      // Rows and copies from earlier entries stay in place, and the entries after the failing one
      // are not tried.
      postMessage(6, "发送失败: " + e.getMessage());
    }
  }

  private static void copy(String source, File target) throws java.io.IOException {
    try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
      byte[] buffer = new byte[8192];
      // read returns -1 at end of file, which stops the loop; each pass writes only the n bytes
      // just read.
      for (int n; (n = in.read(buffer)) > 0; )
        out.write(buffer, 0, n);
    }
  }
}
