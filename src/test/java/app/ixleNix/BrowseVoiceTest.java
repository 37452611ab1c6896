package app.ixleNix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

@RunWith(RobolectricTestRunner.class)
public class BrowseVoiceTest {
  private static final byte[] PCM = {1, 2, 3, 4, 5, 6};

  private File account;
  private mainSendVoiceAct activity;

  /** Alice has two voices (one received, one sent), Bob one whose file is missing. */
  private AlertDialog voicesOf(int friend) throws Exception {
    account = TestSupport.wxAccount("insert into rcontact values ('wxid_a', 'Alice'), ('wxid_b', '')",
        "insert into message (type, isSend, createTime, talker, content, imgPath) values"
            + " (34, 1, 2000, 'wxid_a', 'wxid_a:1200:0', 'v2'), (1, 0, 1500, 'wxid_a', 'hi', null),"
            + " (34, 0, 1000, 'wxid_a', 'wxid_a:2500:0', 'v1'), (34, 0, 3000, 'wxid_b', 'wxid_b:900:0', 'v3')");
    File v1 = TestSupport.voiceFile(account, "v1");
    v1.getParentFile().mkdirs();
    ByteArrayOutputStream voice = new ByteArrayOutputStream();
    voice.write("\u0002#!SILK_V3".getBytes());
    voice.write(PCM);
    Files.write(v1.toPath(), voice.toByteArray());
    activity = Robolectric.setupActivity(mainSendVoiceAct.class);
    activity.findViewById(R.id.getYyBt).performClick();
    AlertDialog friends = TestSupport.waitForDialog("请选择语音消息来源好友");
    assertArrayEquals(new CharSequence[]{"Alice(2条)", "wxid_b(1条)"}, shadowOf(friends).getItems());
    shadowOf(friends).clickOnItem(friend);
    return TestSupport.waitForDialog("请选择语音消息");
  }

  @Test public void listsPlaysAndForwardsVoices() throws Exception {
    AlertDialog voices = voicesOf(0);
    CharSequence[] items = shadowOf(voices).getItems();
    assertEquals(ShellHelper.formatTime(1000) + "\n(接收 3秒)", items[0]);
    assertEquals(ShellHelper.formatTime(2000) + "\n(发送 2秒)", items[1]);

    ByteArrayOutputStream played = new ByteArrayOutputStream();
    ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.write(data, 0, data.length));
    TestSupport.click(voices, AlertDialog.BUTTON_POSITIVE);
    assertTrue(voices.isShowing());
    TestSupport.waitFor(() -> !activity.progressDialog.isShowing());
    assertArrayEquals(PCM, played.toByteArray());

    TestSupport.click(voices, AlertDialog.BUTTON_NEUTRAL);
    AlertDialog friends = TestSupport.waitForDialog("请选择要发送的好友");
    ((ListView) friends.findViewById(R.id.frlistV)).performItemClick(null, 1, 0);
    assertEquals("发送成功", TestSupport.message(TestSupport.waitForDialog("提示")));
    try (SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(account, "EnMicroMsg.db").getPath(), null, 0);
         Cursor c = db.rawQuery("select content, imgPath from message where talker = 'wxid_b' and isSend = 1", null)) {
      assertTrue(c.moveToNext());
      assertEquals("wxid_b:2500:0", c.getString(0));
      assertArrayEquals(Files.readAllBytes(TestSupport.voiceFile(account, "v1").toPath()),
          Files.readAllBytes(TestSupport.voiceFile(account, c.getString(1)).toPath()));
      assertFalse(c.moveToNext());
    }
  }

  @Test public void reportsAMissingVoiceFile() throws Exception {
    AlertDialog voices = voicesOf(1);
    TestSupport.click(voices, AlertDialog.BUTTON_POSITIVE);
    assertEquals("语音文件未找到！", TestSupport.message(TestSupport.waitForDialog("提示")));
  }
}
