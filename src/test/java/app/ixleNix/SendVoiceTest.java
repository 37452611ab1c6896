/*
 * Exercises the send flow end to end under Robolectric: the main screen's file button, the file
 * picker, the cut dialog, the friend picker and the insert into a test WeChat account. It also
 * covers the picker's listing and filter, and the rejection of long cuts and of files that are not
 * audio. Files are written to the external storage the picker starts from. TestSupport.waitFor
 * lets worker threads finish before results are checked.
 */
package app.ixleNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.openintents.filemanager.FileEntry;
import org.openintents.filemanager.FileManagerActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SendVoiceTest {
  private final File storage = Environment.getExternalStorageDirectory();
  private mainSendVoiceAct activity;

  @Before public void start() {
    activity = Robolectric.setupActivity(mainSendVoiceAct.class);
  }

  /** A 2 s stereo 22.05 kHz WAV file, so that the codec resamples and mixes down. */
  private File wav(String name) throws Exception {
    // 22050 Hz, 16-bit, two channels, signed, little-endian.
    AudioFormat format = new AudioFormat(22050, 16, 2, true, false);
    File file = new File(storage, name);
    // 22050 * 4 * 2 bytes are two seconds of four-byte frames, which matches the frame count 22050
    // * 2.
    AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[22050 * 4 * 2]), format, 22050 * 2),
        AudioFileFormat.Type.WAVE, file);
    return file;
  }

  private List<String> names(ListView list) {
    List<String> names = new ArrayList<String>();
    for (int i = 0; i < list.getAdapter().getCount(); i++)
      names.add(((FileEntry) list.getAdapter().getItem(i)).getName());
    return names;
  }

  /** Picks the file in the picker and hands the result back, as Android would. */
  private void pick(String name) throws Exception {
    activity.findViewById(R.id.getBt).performClick();
    // The button only starts the picker for a result; the test builds that picker from the same
    // intent.
    Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
    FileManagerActivity picker = Robolectric.buildActivity(FileManagerActivity.class, intent).setup().get();
    ListView list = picker.getListView();
    // The listing arrives from a worker thread, so the test waits for the name.
    TestSupport.waitFor(() -> names(list).contains(name));
    shadowOf(list).performItemClick(names(list).indexOf(name));
    ShadowActivity shadow = shadowOf(picker);
    assertTrue(picker.isFinishing());
    // Passes the picker's result code and intent back to the main activity, where onActivityResult
    // opens the confirmation.
    shadowOf(activity).receiveResult(intent, shadow.getResultCode(), shadow.getResultIntent());
    AlertDialog named = TestSupport.waitForDialog("已选择文件");
    assertEquals(name, TestSupport.message(named));
    TestSupport.click(named, AlertDialog.BUTTON_POSITIVE);
  }

  private void cut(String text) throws Exception {
    AlertDialog cut = TestSupport.waitForDialog("截取部分(可留空)");
    ((EditText) shadowOf(cut).getView()).setText(text);
    // Confirms the cut with the neutral button.
    TestSupport.click(cut, AlertDialog.BUTTON_NEUTRAL);
  }

  @Test public void sendsAnAudioFileAsAVoiceMessage() throws Exception {
    File account = TestSupport.wxAccount("insert into rcontact values ('wxid_a', 'Alice'), ('wxid_b', 'Bob')");
    wav("song.wav");
    pick("song.wav");
    // A one-second cut; the message content below records 1000.
    cut("0 1");
    AlertDialog friends = TestSupport.waitForDialog("请选择要发送的好友");
    ((EditText) friends.findViewById(R.id.stext)).setText("Bo");
    ((ListView) friends.findViewById(R.id.frlistV)).performItemClick(null, 0, 0);
    AlertDialog done = TestSupport.waitForDialog("提示");
    assertEquals("发送成功", TestSupport.message(done));
    assertEquals("启动微信", done.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    assertFalse(activity.isLicensed());
    // There is no licence, so the done dialog also offers sponsoring.
    assertEquals("立即赞助", done.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    // The send leaves Back unblocked once it finishes.
    assertFalse(activity.backBlocked);
    try (SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(account, "EnMicroMsg.db").getPath(), null, 0);
         Cursor c = db.rawQuery("select talker, content, imgPath from message where type = 34", null)) {
      assertTrue(c.moveToNext());
      assertEquals("wxid_b", c.getString(0));
      assertEquals("wxid_b:1000:0", c.getString(1));
      // The stored file's length must equal the expected size of the encoded one-second voice.
      assertEquals(10 + 32000, TestSupport.voiceFile(account, c.getString(2)).length());
      assertFalse(c.moveToNext());
    }
    // The temp voice file was removed after its copy.
    assertEquals(0, activity.getCacheDir().list().length);

    ResolveInfo weChat = new ResolveInfo();
    weChat.activityInfo = new ActivityInfo();
    weChat.activityInfo.packageName = "com.tencent.mm";
    weChat.activityInfo.name = "com.tencent.mm.ui.LauncherUI";
    // Registers a launcher entry for WeChat's package, so the positive button has an activity to
    // start.
    shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
        .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tencent.mm"), weChat);
    TestSupport.click(done, AlertDialog.BUTTON_POSITIVE);
    assertEquals("com.tencent.mm.ui.LauncherUI", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }

  @Test public void pickerFiltersNamesAndGoesUp() throws Exception {
    new File(storage, "Music").mkdirs();
    wav("b.wav");
    Files.write(new File(storage, "A.txt").toPath(), new byte[3]);
    FileManagerActivity picker = Robolectric.setupActivity(FileManagerActivity.class);
    ListView list = picker.getListView();
    TestSupport.waitFor(() -> names(list).contains("b.wav"));
    // The parent link comes first, then folders, then files, with A.txt before b.wav.
    assertEquals(List.of("..", "Music", "A.txt", "b.wav"), names(list));
    ((EditText) picker.findViewById(R.id.filterText)).setText("WAV");
    TestSupport.waitFor(() -> names(list).equals(List.of("b.wav")));
    ((EditText) picker.findViewById(R.id.filterText)).setText("");
    TestSupport.waitFor(() -> names(list).size() == 4);
    // Tapping ".." opens the parent, whose listing holds the storage folder itself.
    shadowOf(list).performItemClick(0);
    TestSupport.waitFor(() -> names(list).contains(storage.getName()));
  }

  @Test public void refusesLongCutsAndFilesThatAreNotAudio() throws Exception {
    TestSupport.wxAccount();
    wav("song.wav");
    pick("song.wav");
    // 61 seconds exceeds the limit: no temp file is left, and Back is unblocked.
    cut("0 61");
    assertEquals("长度最多支持60秒！请修改！", TestSupport.message(TestSupport.waitForDialog("提示")));
    assertFalse(activity.backBlocked);
    assertEquals(0, activity.getCacheDir().list().length);

    Files.write(new File(storage, "note.txt").toPath(), "not audio".getBytes());
    pick("note.txt");
    // An empty cut is accepted; the text file then fails in conversion.
    cut("");
    TestSupport.waitFor(() -> TestSupport.message(ShadowAlertDialog.getLatestAlertDialog()).startsWith("转换失败"));
    assertFalse(activity.backBlocked);
  }
}
