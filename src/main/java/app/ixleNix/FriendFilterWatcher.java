/*
 * Keeps a friend picker's list in step with a search box: on each text change it rebuilds two
 * parallel lists of nicknames and usernames from the activity's result list. It then tells the
 * list's adapter to redraw. The lists it fills are the same instances the adapter and the click
 * listener read, so their positions stay matched.
 */
package app.ixleNix;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.util.HashMap;
import java.util.List;

final class FriendFilterWatcher implements TextWatcher {
  final MessageHandler handler;
  private final EditText editText;
  private final List nicknameResults;
  private final List usernameResults;
  private final ListView resultList;

  FriendFilterWatcher(MessageHandler handler, EditText editText, List nickname, List username, ListView resultList) {
    this.handler = handler;
    this.editText = editText;
    this.nicknameResults = nickname;
    this.usernameResults = username;
    this.resultList = resultList;
  }

  @Override public final void onTextChanged(CharSequence s, int start, int before, int count) {
    // The box's full current text is read rather than the changed span, so every pass filters the
    // complete list again.
    String str=editText.getText().toString();
    // Both lists are cleared and refilled together so that index i names the same friend in each.
    nicknameResults.clear();
    usernameResults.clear();
    for(int pos=0;pos<handler.activity.resultList.size();pos++) {
      HashMap<String, String> item = handler.activity.resultList.get(pos);
      String nickName = item.get("nickname");
      // Empty text keeps every entry; otherwise the match is a case-sensitive substring test on
      // the nickname.
      if(str.length()==0 || nickName.indexOf(str)!=-1) {
        nicknameResults.add(nickName);
        usernameResults.add(item.get("username"));
      }
    }
    ((ArrayAdapter)resultList.getAdapter()).notifyDataSetChanged();
  }

  @Override public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  @Override public final void afterTextChanged(Editable s) {}
}
