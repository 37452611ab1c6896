/*
 * Builds the three groups the picker shows for one folder: a parent link unless the folder is a
 * root, then its subfolders and files, each in the comparator's order.
 */
package org.openintents.filemanager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** Scans one folder on its own thread and sends its FileListGroups to the handler. */
final class FileListProvider extends Thread {
  private final File directory;
  private final FileManagerHandler handler;

  FileListProvider(File directory, FileManagerHandler handler) {
    this.directory = directory;
    this.handler = handler;
  }

  @Override public final void run() {
    File[] list = directory.listFiles();
    // A missing or unreadable folder gives null from listFiles and is shown as empty.
    if (list == null)
      list = new File[0];
    Arrays.sort(list, new FileNameComparator(this));
    FileListGroups groups = new FileListGroups();
    groups.links = new ArrayList();
    groups.directories = new ArrayList();
    groups.files = new ArrayList();
    if (directory.getParentFile() != null)
      groups.links.add(directory.getParentFile());
    for (File file : list)
      (file.isDirectory() ? groups.directories : groups.files).add(file);
    // Sent as message 0 with the groups in obj, so the list is built on the handler's thread
    // rather than on this one.
    handler.obtainMessage(0, groups).sendToTarget();
  }
}
