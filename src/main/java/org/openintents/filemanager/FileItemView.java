/*
 * Row view for the file list. It inflates its layout straight into itself and keeps the name and
 * info text views for FileListAdapter to fill on each reuse.
 */
package org.openintents.filemanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ixleNix.R;

/** Row view that shows the name and the info text of a FileEntry.
 */
public   final class FileItemView extends LinearLayout
{
	private TextView nameView; 
	private TextView infoView;


	public FileItemView(Context context) 
	{
		// Inflating with attachToRoot true makes this LinearLayout the row root, and the lookups
		// that follow must run after it.
		super(context);
		
		((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.filelist_item, this, true);
		
		nameView = (TextView) findViewById(R.id.text);
		infoView = (TextView) findViewById(R.id.info);
	}
				
			
	public void setName(String name)
	{        
		nameView.setText(name);    
	}
	
	public void setInfo(String info)
	{     
		infoView.setText(info);				
	}
}
