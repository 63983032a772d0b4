/*
 * Controls the LoadingFooter at the bottom of a list whose adapter is a
 * HeaderAndFooterRecyclerViewAdapter. It can create the footer, set its state, and attach a retry
 * click that works only after a network error. It also reads the footer's current state back.
 */
package com.ixraren.bbs.util;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixraren.bbs.widget.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.ixraren.bbs.widget.recyclerview.LoadingFooter;

/**
 * 设置 HeaderAndFooterRecyclerViewAdapter 列表底部 LoadingFooter 的状态
 */
public class RecyclerViewStateUtils {

    /**
     * 不足一页时不加 footer；NetWorkError 状态下点击 footer 执行 errorListener
     */
    public static void setFooterViewState(Activity instance, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener errorListener) {
        // Does nothing when the activity is gone or finishing, or when the list has a different
        // adapter type.
        if (instance == null || instance.isFinishing() || !(recyclerView.getAdapter() instanceof HeaderAndFooterRecyclerViewAdapter)) {
            return;
        }
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();
        // Only the inner adapter's rows are counted, not the header or footer. With a pageSize of
        // 10, a list of 7 rows gets no footer.
        if (adapter.getInnerAdapter().getItemCount() < pageSize) {
            return;
        }
        // The footer is created on the first call and reused after that.
        LoadingFooter footer = (LoadingFooter) adapter.getFooterView();
        if (footer == null) {
            footer = new LoadingFooter(instance);
            adapter.setFooterView(footer);
        }
        footer.setState(state);
        // The listener is cleared in every other state, so tapping a loading or finished footer
        // does nothing.
        footer.setOnClickListener(state == LoadingFooter.State.NetWorkError ? errorListener : null);
        // Scrolls to the last position, which brings the footer into view.
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * Only changes a footer that already exists; it never creates one.
     */
    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        if (recyclerView.getAdapter() instanceof HeaderAndFooterRecyclerViewAdapter) {
            LoadingFooter footer = (LoadingFooter) ((HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter()).getFooterView();
            if (footer != null) {
                footer.setState(state);
            }
        }
    }

    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        if (recyclerView.getAdapter() instanceof HeaderAndFooterRecyclerViewAdapter) {
            LoadingFooter footer = (LoadingFooter) ((HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter()).getFooterView();
            if (footer != null) {
                return footer.getState();
            }
        }
        // Normal is returned when there is no footer or the adapter is of another type.
        return LoadingFooter.State.Normal;
    }
}
