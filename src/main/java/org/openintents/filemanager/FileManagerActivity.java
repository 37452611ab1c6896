/*
 * Runs a file picker. Each folder is scanned by a FileListProvider on a worker, and the result
 * comes back through FileManagerHandler to showFileList. A tap either opens a folder or returns
 * the file as RESULT_OK with its file URI. currentDirectory is the folder that taps resolve
 * against, and the filter box filters the adapter as its text changes.
 */
package org.openintents.filemanager;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.format.Formatter;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import app.ixleNix.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Picks a file: browses folders from external storage and returns the chosen file's path. */
public class FileManagerActivity extends ListActivity
{
	private File currentDirectory;
	private FileListAdapter adapter;
	private EditText filterText;
	private FileManagerHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filelist);
		filterText = (EditText) findViewById(R.id.filterText);
		adapter = new FileListAdapter(this);
		setListAdapter(adapter);
		handler = new FileManagerHandler(this);
		filterText.addTextChangedListener(new FileFilterWatcher(adapter));
		browseTo(Environment.getExternalStorageDirectory());
	}

	/** Scans the folder on its own thread; the result comes back through the handler. */
	private void browseTo(File directory)
	{
		// Set first, so taps on the next list resolve against this folder.
		currentDirectory = directory;
		new FileListProvider(directory, handler).start();
	}

	/** Shows the groups a FileListProvider sent: links first, then directories, then files. */
	static void showFileList(FileManagerActivity activity, Message msg)
	{
		FileListGroups groups = (FileListGroups) msg.obj;
		List entries = new ArrayList();
		for (int i = 0; i < groups.links.size(); i++)
			entries.add(new FileEntry("..", "上一级"));
		for (int i = 0; i < groups.directories.size(); i++)
			entries.add(new FileEntry(((File) groups.directories.get(i)).getName(), "目录"));
		for (int i = 0; i < groups.files.size(); i++) {
			File file = (File) groups.files.get(i);
			entries.add(new FileEntry(file.getName(), Formatter.formatFileSize(activity, file.length())));
		}
		// Also passes whether the filter box holds any text.
		activity.adapter.setFiles(entries, activity.filterText.getText().length() > 0);
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		String name = ((FileEntry) adapter.getItem(position)).getName();
		File file = name.equals("..") ? currentDirectory.getParentFile() : new File(currentDirectory, name);
		// A name that no longer exists is not a directory, so it is returned as a file.
		if (file.isDirectory())
			browseTo(file);
		else {
			// The caller reads this URI's path as the chosen file.
			setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
			finish();
		}
	}
}
