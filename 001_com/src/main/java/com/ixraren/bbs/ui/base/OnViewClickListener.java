/*
 * Callback for item taps, long presses and operation buttons on list item views.
 */
package com.ixraren.bbs.ui.base;

import android.view.View;

public interface OnViewClickListener {
	void onItemClick(View v);
	void onItemLongClick(View view);
	void onMoreOperationClick(View view, int position);
	void onOperationClick(View v);
}
