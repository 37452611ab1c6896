package org.openintents.filemanager;

import android.graphics.drawable.Drawable;

/** File entry that can be used in a ListView.
 * 
 * A file entry consists of a text, info,
 * and an icon to display.
 */
	public final class FileEntry implements Comparable
	{
		private String name;
		private String info;
		private Drawable icon;
		private boolean selected;
		
		
		/**
		 * Entries start selected. Name and info are stored exactly as passed.
		 */
		public FileEntry(String n, String i)
		{
			name = n;
			info = i;
			selected = true;
		}
		
		public String getName()
		{
			return name;
		}
		
		public String getInfo()
		{
			return info;
		}
		/**
		 * Orders by name, case-sensitively. A null name here throws IllegalArgumentException; a
		 * null name on the other entry throws NullPointerException.
		 */
		public int compareTo(Object C)
		{
			FileEntry other = (FileEntry)C;
			if(name == null)
			{
				throw new IllegalArgumentException();
			}
			else
			{
				return name.compareTo(other.name);
			}
		}
	}
