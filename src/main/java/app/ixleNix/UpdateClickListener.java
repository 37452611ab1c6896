/*
 * Handles a click in the update prompt by opening the download address with ACTION_VIEW.
 */
package app.ixleNix;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class UpdateClickListener implements DialogInterface.OnClickListener {
  final MessageHandler handler;
  private final String[] infoStr;

  UpdateClickListener(MessageHandler handler, String[] infoStr) {
    this.handler = handler;
    this.infoStr = infoStr;
  }

  /** Opens the download address, the answer's third field. */
  @Override public final void onClick(DialogInterface dialog, int which) {
    // infoStr needs at least three entries; trim drops the spaces around the separator.
    handler.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(infoStr[2].trim())));
  }
}
