package org.openintents.filemanager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

/** ListAdapter implementation that displays FileEntry entries.
 * 
 * These entries are displayed by the ListView.
 * 
 * This adapter implements filtering functionality.
 * Here a simple case-insensitive char sequence matching is done.
 */
public final class FileListAdapter extends BaseAdapter implements Filterable
{

  private Context context;
	/**
	 * Static, so it is shared by every adapter. The filter writes it on each run.
	 */
	static String filterText;
  private FileNameFilter fileFilter = new FileNameFilter(this);
	List displayedItems;
	List allItems;

	public FileListAdapter(Context c)
	{
		displayedItems = new ArrayList();
		allItems = new ArrayList();
		context = c;
	}

	/**
	 * Set the List of FileEntry objects to show.
	 * 
	 * Apply the filter if filterActive is true.
	 * 
	 * @param files New List of files to show.
	 * @param filterActive Whether the filter of the text entry in the top is active.
	 */
	public void setFiles(List files, boolean filterActive)
	{
		// allItems must be set first, because the filter reads it.
		allItems = files;
		if (filterActive) {
			// Filters synchronously with the last filter text. Null or empty text shows all files.
			displayedItems = fileFilter.filterItems(filterText);
		} else {
			// Shows the given list object itself, so later changes to it appear in the list.
			displayedItems = files;
		}
		
	}
	
	public int getCount() 
	{
		return displayedItems.size();
	}

	public Filter getFilter() {
		return fileFilter;
	}
	
	public Object getItem(int pos) 
	{
		return displayedItems.get(pos);
	}

	public long getItemId(int pos) 
	{
		// Ids are positions, so they change whenever the filter changes.
		return pos;
	}

	public View getView(int pos, View convertView, ViewGroup parent) 
	{
		// A new row is built only when there is none to reuse. Reused rows are rebound below.
		if (convertView == null)
		{
			// fails on an invalid position before a view is inflated
			displayedItems.get(pos);
			convertView = new FileItemView(context);
		}
		((FileItemView)convertView).setName(((FileEntry) displayedItems.get(pos)).getName());
		((FileItemView)convertView).setInfo(((FileEntry) displayedItems.get(pos)).getInfo());
		
		return convertView;
	}
}
