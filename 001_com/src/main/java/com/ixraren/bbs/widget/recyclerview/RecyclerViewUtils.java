/*
 * A static helper that attaches a header to a RecyclerView whose adapter is the header-and-footer
 * wrapper.
 */
package com.ixraren.bbs.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewUtils {

    /**
     * RecyclerView 的 adapter 须为 HeaderAndFooterRecyclerViewAdapter
     */
    public static void setHeaderView(RecyclerView recyclerView, View view) {
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();
        // Only the first header is accepted. Later calls are ignored once a header exists, so
        // repeated calls never add duplicates.
        if (adapter.getHeaderViewsCount() == 0) {
            adapter.setHeaderView(view);
        }
    }
}
