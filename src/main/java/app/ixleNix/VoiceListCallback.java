/*
 * Runs when a friend is chosen in the voice-friends picker: result[0] is the talker, and its type
 * 34 messages fill activity.resultList before code 8 is posted.
 */
package app.ixleNix;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Lists the chosen friend's voice messages, oldest first, for code 8. */
final class VoiceListCallback extends ResultCallback {

  VoiceListCallback(mainSendVoiceAct activity) {
    super(activity);
  }

  @Override public final void onResult(String[] result) {
    List<HashMap<String, String>> voices = new ArrayList<HashMap<String, String>>();
    try (SQLiteDatabase db = activity.openWxDb(); Cursor c = db.rawQuery("select imgPath, content, isSend, createTime from message"
        + " where type = 34 and talker = ? order by createTime", new String[]{result[0]})) {
      while (c.moveToNext()) {
        HashMap<String, String> item = new HashMap<String, String>();
        // Every column becomes a key under its own name, so each map holds imgPath, content,
        // isSend and createTime as text.
        for (int i = 0; i < c.getColumnCount(); i++)
          item.put(c.getColumnName(i), c.getString(i));
        voices.add(item);
      }
    }
    // resultList is replaced only after the query finishes; an exception from the query leaves the
    // old list and posts nothing.
    activity.resultList = voices;
    activity.postMessage(8, null);
  }
}
