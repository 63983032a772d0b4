/*
 * Wraps an inner adapter and adds an optional header at position 0 and an optional footer after
 * the last item. Positions and notifications are shifted by the header count on the way in and
 * out. Header and footer use reserved view types and plain holders around the stored views, and
 * every other view type and binding goes to the inner adapter.
 */
package com.ixraren.bbs.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 包装 RecyclerView.Adapter，在列表前后各加一个 header / footer View
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Reserved view types at the bottom of the int range tell the header and footer apart from the
     * inner adapter's types.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mInnerAdapter;
    private View mHeaderView;
    private View mFooterView;

    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        // Passes the inner adapter's changes on to the RecyclerView, shifting each start position
        // past the header. With a header, an inner insert at 0 is reported at 1.
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeaderViewsCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeaderViewsCount(), itemCount);
            }
        });
    }

    /**
     * Returned as a raw type, matching the raw type the constructor accepts.
     */
    public RecyclerView.Adapter getInnerAdapter() {
        return mInnerAdapter;
    }

    public void setHeaderView(View header) {
        mHeaderView = header;
        // Reports the header as inserted at 0. Only one header is counted, so a second call
        // replaces the view but still reports an insertion.
        notifyItemInserted(0);
    }

    public void setFooterView(View footer) {
        mFooterView = footer;
        // Called after the field is set, so getItemCount already includes the footer, and
        // getItemCount() - 1 is its position.
        notifyItemInserted(getItemCount() - 1);
    }

    public View getFooterView() {
        return mFooterView;
    }

    public int getHeaderViewsCount() {
        return mHeaderView == null ? 0 : 1;
    }

    public int getFooterViewsCount() {
        return mFooterView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // Two inner items with both a header and a footer give 4: the header at 0, the items at 1
        // and 2, the footer at 3.
        return getHeaderViewsCount() + mInnerAdapter.getItemCount() + getFooterViewsCount();
    }

    @Override
    public int getItemViewType(int position) {
        int innerCount = mInnerAdapter.getItemCount();
        // Positions before the header count are the header, and positions after the inner items
        // are the footer. Everything else is shifted back by the header count before going to the
        // inner adapter.
        if (position < getHeaderViewsCount()) {
            return TYPE_HEADER;
        } else if (position >= getHeaderViewsCount() + innerCount) {
            return TYPE_FOOTER;
        }
        return mInnerAdapter.getItemViewType(position - getHeaderViewsCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer holders wrap the stored views directly, so each view exists only once.
        if (viewType == TYPE_HEADER) {
            return new RecyclerView.ViewHolder(mHeaderView) {
            };
        } else if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(mFooterView) {
            };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer positions fall outside the inner range and are skipped, because their
        // views are not bound.
        int innerPosition = position - getHeaderViewsCount();
        if (innerPosition >= 0 && innerPosition < mInnerAdapter.getItemCount()) {
            mInnerAdapter.onBindViewHolder(holder, innerPosition);
        }
    }
}
