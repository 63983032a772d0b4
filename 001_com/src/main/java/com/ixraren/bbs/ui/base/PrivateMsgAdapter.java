/*
 * Base for private-message list adapters that bind FriendListBean list entries through
 * BaseAdapter; the onCreated and onDestroy lifecycle hooks are left empty.
 */
package com.ixraren.bbs.ui.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.ixraren.bbs.model.FriendListBean;

public abstract class PrivateMsgAdapter extends BaseAdapter<FriendListBean.VariablesEntity.ListEntity> {

	public PrivateMsgAdapter(Context context, RecyclerView recyclerView) {
		super(context, recyclerView);
	}

	@Override
	public void onDestroy() {
		
	}

	@Override
	public void onCreated() {
		
	}

}
