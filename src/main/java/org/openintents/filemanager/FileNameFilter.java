package org.openintents.filemanager;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

final class FileNameFilter extends Filter {
  final FileListAdapter adapter;

  FileNameFilter(FileListAdapter adapter) {
    this.adapter = adapter;
  }

  /**
   * Skips filter()'s worker thread and publishResults, so the caller must assign the result
   * itself. It also updates the shared filterText.
   */
  final List filterItems(CharSequence filter) {
    // runs the filter synchronously on the calling thread
    return (List)performFiltering(filter).values;
  }

  /**
   * Runs on a worker thread when reached through filter(), and on the calling thread when reached
   * through filterItems.
   */
  @Override protected final Filter.FilterResults performFiltering(CharSequence filterText) {
    FileListAdapter.filterText = filterText != null ? filterText.toString() : null; // remembered for later setFiles calls
    Filter.FilterResults ret = new Filter.FilterResults();
    if (adapter.allItems == null) { // not initialized yet
      ret.count = 0;
      ret.values = null;
    } else {
      int ac = adapter.allItems.size();
      // empty string, return full list
      if (filterText == null || filterText.length() == 0) {
        ret.count = ac;
        // Returns allItems itself, not a copy.
        ret.values = adapter.allItems;
      } else {
        // keep entries whose lower-cased name contains the lower-cased filter text
        List newValues = new ArrayList(ac);
        String lowerFilter = filterText.toString().toLowerCase();
        int ix = 0;
        // Keeps the original order; for example, "Doc" matches "mydocs.txt". Every entry needs a
        // non-null name.
        for (int i = 0; i < ac; i++) {
          FileEntry next = (FileEntry)adapter.allItems.get(i);
          if (next.getName().toLowerCase().contains(lowerFilter)) {
            newValues.add(next);
            ix++;
          }
        }
        ret.count = ix;
        ret.values = newValues;
      }
    }
    return ret;
  }

  @Override protected final void publishResults(CharSequence constraint, Filter.FilterResults results) {
    // apply results to adapter
    adapter.displayedItems = (List<FileEntry>)results.values;
    adapter.notifyDataSetChanged();
  }
}
