/*
 * Lets the user browse folders and pick a file, returning its absolute path under the file_path
 * extra with RESULT_OK. onCreate sets the start folder, the accepted extensions and the
 * hidden-file flag, each overridable by intent extras, and onResume fills the list. refreshFiles
 * rebuilds the shared fileList from currentDirectory, filtered by extension and hidden flag and
 * sorted folders first, then tells the adapter. Clicking a folder or pressing back changes
 * currentDirectory and refreshes again.
 */
package com.cyleRix.TranSpeak.fileExplore;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyleRix.TranSpeak.R;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FilePicker extends ListActivity {
	/**
	 * Draws each entry as its name plus a file or folder icon. It holds the same list object the
	 * activity refills, so notifyDataSetChanged is enough to redraw.
	 */
	private class FileAdapter extends ArrayAdapter<File> {
		private List<File> files;
		public FileAdapter(Context context, List<File> files) {
			super(context, R.layout.list_item, android.R.id.text1, files);
			this.files = files;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// A recycled row is reused, and a new one is inflated only when none is given.
			if (view == null) {
				LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.list_item, parent, false);
			}
			File file = files.get(position);
			ImageView image = (ImageView) view.findViewById(R.id.file_picker_image);
			TextView text = (TextView) view.findViewById(R.id.file_picker_text);
			text.setSingleLine(true);
			text.setText(file.getName());
			
			if (file.isFile())
				image.setImageResource(R.drawable.file);
			else
				image.setImageResource(R.drawable.folder);
			return view;
		}
	}
	
	private class FileComparator implements Comparator<File> {
		/**
		 * Folders sort before files, then names compare case-insensitively. For example, folder
		 * "b" comes before file "a.json", and "Apple" ties with "apple".
		 */
		public int compare(File f1, File f2) {
			if (f1 == f2)
				return 0;
			if (f1.isDirectory() && f2.isFile())
				return -1;
			if (f1.isFile() && f2.isDirectory())
				return 1;
			return f1.getName().compareToIgnoreCase(f2.getName());
		}
	}
	
	private class FileExtensionFilter implements FilenameFilter {
		private String[] extensions;
		public FileExtensionFilter(String[] extensions) {
			this.extensions = extensions;
		}

		/**
		 * Folders always pass so the user can still navigate into them. Files pass on a plain
		 * suffix match, so "json" also accepts "backup.xjson". A null or empty extension list
		 * accepts every file.
		 */
		public boolean accept(File dir, String name) {
			if (new File(dir, name).isDirectory())
				return true;
			if (extensions != null && extensions.length > 0) {
				for (int i = 0; i < extensions.length; i++)
					if (name.endsWith(extensions[i]))
						return true;
				return false;
			}
			return true;
		}
	}
	
	protected FileAdapter adapter;
	protected File currentDirectory;
	protected ArrayList<File> fileList;
	protected String[] acceptedExtensions;
	protected boolean showHiddenFiles = false;
	
	protected void refreshFiles() {
		fileList.clear();
		FilenameFilter filter = new FileExtensionFilter(acceptedExtensions);
		// listFiles returns null when the path is not a readable directory. The list then stays
		// empty and the empty view shows.
		File[] files = currentDirectory.listFiles(filter);
		if (files != null && files.length > 0) {
			for (File file : files) {
				if (file.isHidden() && ! showHiddenFiles)
					continue;
				fileList.add(file);
			}
			Collections.sort(fileList, new FileComparator());
		}
		// Notifies even when nothing was added, so rows from the previous folder disappear.
		adapter.notifyDataSetChanged();
	}
	
	
	/**
	 * Back climbs one directory level, but leaves the activity when the parent is the external
	 * storage folder.
	 */
	@Override
	public void onBackPressed() {
		String storageRoot = Environment.getExternalStorageDirectory().toString();
		if(currentDirectory.getParentFile().toString().equals(storageRoot)){
			super.onBackPressed();
		}
		else if (currentDirectory.getParentFile() != null && !currentDirectory.getParentFile().toString().equals(storageRoot)) {
		currentDirectory = currentDirectory.getParentFile();
		 Log.d("directory", currentDirectory.toString());
		refreshFiles();
		return;
		}
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/* This empty view allows to prevent the default (ugly) "List view is empty" message */
		View emptyView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.empty_view, null);
		((ViewGroup) getListView().getParent()).addView(emptyView);
		getListView().setEmptyView(emptyView);
		
		// Default start folder, replaced below when the file_path extra is present.
		currentDirectory = new File(Environment.getExternalStorageDirectory() + "/Download/texvoice");
		fileList = new ArrayList<File>();
		adapter = new FileAdapter(this, fileList);
		setListAdapter(adapter);
		
		// Default filter, replaced by the accepted_file_extensions extra when given.
		acceptedExtensions = new String[] { "json" };
		
		if (getIntent().hasExtra("file_path"))
			currentDirectory = new File(getIntent().getStringExtra("file_path"));
		if (getIntent().hasExtra("show_hidden_files"))
			showHiddenFiles = getIntent().getBooleanExtra("show_hidden_files", false);
		if (getIntent().hasExtra("accepted_file_extensions")) {
			ArrayList<String> collection = getIntent().getStringArrayListExtra("accepted_file_extensions");
			acceptedExtensions = collection.toArray(new String[collection.size()]);
		}
	}

	@Override
	protected void onListItemClick(ListView listView, View view, int position, long id) {
		File file = (File) listView.getItemAtPosition(position);
		// Choosing a file ends the activity with its path. Choosing a folder makes it the current
		// directory and lists its contents.
		if (file.isFile()) {
			Intent intent = new Intent();
			intent.putExtra("file_path", file.getAbsolutePath());
			setResult(RESULT_OK, intent);
			finish();
		}
		else {
			currentDirectory = file;
			refreshFiles();
		}
		super.onListItemClick(listView, view, position, id);
	}

	@Override
	protected void onResume() {
		// The first listing happens here, after onCreate has applied the extras. Later resumes
		// pick up changes made to the folder meanwhile.
		refreshFiles();
		super.onResume();
	}
}
