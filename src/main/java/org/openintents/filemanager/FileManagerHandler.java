/*
 * Forwards every message to the activity's static showFileList, together with the activity it was
 * built for.
 */
package org.openintents.filemanager;

import android.os.Handler;
import android.os.Message;

final class FileManagerHandler extends Handler {
  final FileManagerActivity activity;

  FileManagerHandler(FileManagerActivity activity) {
    this.activity = activity;
  }

  @Override public final void handleMessage(Message msg) {
    FileManagerActivity.showFileList(activity, msg);
  }
}
