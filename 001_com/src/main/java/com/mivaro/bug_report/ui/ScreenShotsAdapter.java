/*
 * Backs the screenshot grid with mFiles, a list of image paths. One cell is shown per path, plus a
 * trailing add cell while fewer than six are attached. Thumbnails are decoded on every getView
 * call, and nothing is cached. Adding a file does not refresh the grid; only clear() notifies.
 */
package com.mivaro.bug_report.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.LinkedList;

/**
 * Grid of the screenshots attached to a report: one cell per file, then an "add" cell (no file)
 * while fewer than MAX_SHOTS are attached.
 */
public class ScreenShotsAdapter extends BaseAdapter {
	/**
	 * With this many files the add cell disappears.
	 */
	private static final int MAX_SHOTS = 6;
	private final Context mContext;
	/**
	 * Paths in insertion order; the add cell has no entry here.
	 */
	private final LinkedList<String> mFiles = new LinkedList<String>();

	public ScreenShotsAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		// Three files give 4 cells (the last one is add). Six files give 6 cells.
		return mFiles.size() < MAX_SHOTS ? mFiles.size() + 1 : mFiles.size();
	}

	@Override
	public Object getItem(int position) {
		return getShotsFile(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** The file shown at position, or null for the "add" cell. */
	public String getShotsFile(int position) {
		// The first position past the files, for example position 3 with three files, is the add
		// cell.
		return position < mFiles.size() ? mFiles.get(position) : null;
	}

	public boolean contains(String path) {
		return mFiles.contains(path);
	}

	public int getActualCount() {
		return mFiles.size();
	}

	/**
	 * Appends without a limit, duplicate or notify check; contains and getActualCount are
	 * available for such checks.
	 */
	public void addShotsFile(String path) {
		mFiles.add(path);
	}

	public void clear() {
		mFiles.clear();
		notifyDataSetChanged();
	}

	/**
	 * Returns the live list, so the caller's edits change the adapter.
	 */
	public LinkedList<String> getFileList() {
		return mFiles;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = (ImageView) convertView;
		if (view == null) {
			// 80 dp converted to pixels; at density 2 that is 160 px.
			int size = (int) (80 * mContext.getResources().getDisplayMetrics().density);
			view = new ImageView(mContext);
			view.setLayoutParams(new AbsListView.LayoutParams(size, size));
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		String path = getShotsFile(position);
		if (path == null) {
			view.setImageResource(android.R.drawable.ic_input_add);
		} else {
			// Decodes at most about 160 px wide: the sample size is the largest power of two that keeps it.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			options.inSampleSize = 1;
			// A width of 1000 gives 1000/2 = 500 and 1000/4 = 250, then 1000/8 = 125, below 160.
			// The result is sample 4, 250 px wide. Undecodable files (outWidth -1) stay at 1.
			while (options.outWidth / (options.inSampleSize * 2) >= 160) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			view.setImageBitmap(BitmapFactory.decodeFile(path, options));
		}
		return view;
	}
}
