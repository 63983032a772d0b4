/*
 * Lists pinned threads as title rows and shows at most mItemNum of them. setData replaces the list
 * and refreshes the view. addItemNum only changes the limit, so the new count appears the next
 * time the adapter is refreshed.
 */
package com.ixraren.bbs.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixraren.bbs.R;
import com.ixraren.bbs.model.ThreadsVariables;

import java.util.List;

/**
 * 置顶帖列表：收起时只显示前MIX_TOP_THREAD_COUNT条，addItemNum改变显示条数。
 */
public class TopThreadAdapter extends android.widget.BaseAdapter {

    public static final int MIX_TOP_THREAD_COUNT = 3;

    private final LayoutInflater mInflater;
    private List<ThreadsVariables.ForumThreadlistEntity> mData;
    private int mItemNum = MIX_TOP_THREAD_COUNT;

    public TopThreadAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<ThreadsVariables.ForumThreadlistEntity> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void addItemNum(int num) {
        mItemNum = num;
    }

    @Override
    public int getCount() {
        // Null data counts as empty. Otherwise the count is the smaller of the limit and the list
        // size; for example, 10 pinned threads with the default limit give 3 rows, and 2 threads
        // give 2.
        return mData == null ? 0 : Math.min(mItemNum, mData.size());
    }

    @Override
    public ThreadsVariables.ForumThreadlistEntity getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a new row is inflated only when convertView is absent, and the title
        // is set again on every call.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_top_thread, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_top_title)).setText(getItem(position).getSubject());
        return convertView;
    }
}
