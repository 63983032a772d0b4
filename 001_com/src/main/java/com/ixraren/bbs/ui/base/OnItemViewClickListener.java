/*
 * Callback for taps and long presses on a list item, given its BaseViewHolder and adapter
 * position.
 */
package com.ixraren.bbs.ui.base;

import com.ixraren.bbs.holder.BaseViewHolder;

public interface OnItemViewClickListener {
	public void onItemClick(BaseViewHolder holder, int position);
	public void onItemLongClick(BaseViewHolder holder, int position);
}
