/*
 * A scroll listener that calls onLoadNextPage when scrolling stops with the last adapter item
 * visible. It works only with a LinearLayoutManager, and subclasses override the hook to load
 * more.
 */
package com.ixraren.bbs.widget.recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 滑动到列表底部停止时回调 onLoadNextPage，loadPage 为当前可见的条目数
 */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The check runs only when scrolling comes to rest, so a single fling triggers at most one
        // call.
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int visibleItemCount = layoutManager.getChildCount();
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        // With 20 items, a last visible position of 19 triggers the call. An empty or unlaid list
        // has no children and never does. The value passed is the number of children on screen.
        if (visibleItemCount > 0 && lastVisible >= layoutManager.getItemCount() - 1) {
            onLoadNextPage(recyclerView, visibleItemCount);
        }
    }

    public void onLoadNextPage(View view, int loadPage) {
    }
}
