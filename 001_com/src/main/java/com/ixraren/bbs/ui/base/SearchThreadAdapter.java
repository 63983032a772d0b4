/*
 * Base for search result adapters over HomeRecBean post entries; the onCreated and onDestroy hooks
 * are no-ops, and the remaining abstract members come from subclasses.
 */
package com.ixraren.bbs.ui.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.ixraren.bbs.model.HomeRecBean;

public abstract class SearchThreadAdapter extends BaseAdapter<HomeRecBean.PostListEntity> {

	public SearchThreadAdapter(Context context, RecyclerView recyclerView) {
		super(context, recyclerView);
	}

	@Override
	public void onDestroy() {
		
	}

	@Override
	public void onCreated() {
		
	}

}
