/*
 * Handles a tap in the friend picker: it closes the dialog and passes {username, nickname} at the
 * tapped position to whichever ResultCallback the activity last stored.
 */
package app.ixleNix;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

final class ContactItemClickListener implements AdapterView.OnItemClickListener {
  final MessageHandler handler;
  private final AlertDialog dialog;
  private final List<String> userNames;
  private final List<String> nickNames;

  ContactItemClickListener(MessageHandler handler, AlertDialog dialog, List<String> userNames, List<String> nickNames) {
    this.handler = handler;
    this.dialog = dialog;
    this.userNames = userNames;
    this.nickNames = nickNames;
  }

  /** Closes the picker and hands the chosen friend to the activity's callback. */
  @Override public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    dialog.dismiss();
    // position indexes both lists directly, so they must hold their entries in the order the list
    // shows them, after any filtering.
    handler.activity.callback.onResult(new String[]{userNames.get(position), nickNames.get(position)});
  }
}
