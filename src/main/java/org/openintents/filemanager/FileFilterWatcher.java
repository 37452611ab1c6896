package org.openintents.filemanager;

import android.text.Editable;
import android.text.TextWatcher;

/** Filters the file list by the text of the filter box on every edit. */
final class FileFilterWatcher implements TextWatcher {
  final FileListAdapter adapter;

  FileFilterWatcher(FileListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override public final void onTextChanged(CharSequence s, int start, int before, int count) {
    // Filtering runs asynchronously. An empty text restores the full list.
    adapter.getFilter().filter(s);
  }

  @Override public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  @Override public final void afterTextChanged(Editable s) {}
}
