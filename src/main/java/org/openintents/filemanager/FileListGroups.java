/*
 * Holds three lists, for links, directories and files, with no logic of its own.
 */
package org.openintents.filemanager;

import java.util.List;

final class FileListGroups {
	List links, directories, files;
}
