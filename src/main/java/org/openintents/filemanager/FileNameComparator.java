/*
 * Orders File objects so that files come before directories. Within the same kind it falls back to
 * names compared without regard to case.
 */
package org.openintents.filemanager;

import java.io.File;
import java.util.Comparator;

final class FileNameComparator implements Comparator {
  final FileListProvider owner;

  FileNameComparator(FileListProvider owner) {
    this.owner = owner;
  }

  public final int compare(Object LHS, Object RHS) {
    File file1 = (File)LHS;
    File file2 = (File)RHS;
    // A directory on the left against a file gives 1, so a directory "A" sorts after a file "b".
    if (file1.isDirectory() && file2.isFile())
      return 1;
    else if (file1.isFile() && file2.isDirectory())
      return -1;
    else
      return file1.getName().compareToIgnoreCase(file2.getName());
  }
}
