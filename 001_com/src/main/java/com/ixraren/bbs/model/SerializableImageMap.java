/*
 * Holds selected images in a TreeMap keyed by image id, so iteration runs in ascending id order,
 * and merges further selections into it.
 */
package com.ixraren.bbs.model;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

public class SerializableImageMap implements Serializable {
	private Map<Integer, ImageItem> selectedMap = new TreeMap<Integer, ImageItem>();

	public Map<Integer, ImageItem> getSelectedMap() {
		return selectedMap;
	}

	/**
	 * From here on the held map is the caller's own instance, so it need not be a TreeMap.
	 */
	public void setSelectedMap(Map<Integer, ImageItem> mSelectedMap) {
		this.selectedMap = mSelectedMap;
	}

	/**
	 * Ignores the incoming keys and re-keys each item by its own getImageId(), so an id already
	 * present is overwritten; a null value fails on that call.
	 */
	public void addSelectedMap(Map<Integer, ImageItem> mSelectedMap) {
		for (Map.Entry<Integer, ImageItem> entry : mSelectedMap.entrySet()) {
			ImageItem ii = entry.getValue();
			this.selectedMap.put(Integer.valueOf(ii.getImageId()), ii);
		}
	}

}
