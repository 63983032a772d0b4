// Stand-in (stubs/) for the Baidu item-view library's CommonBaseAdapter, so that the app's code runs without the real SDK.
package com.baidu.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu item-view library's CommonBaseAdapter: a list adapter over mData whose
 * rows come from generateView.
 */
public abstract class CommonBaseAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mData = new ArrayList<T>();

    public CommonBaseAdapter(Context context) {
        mContext = context;
    }

    public List<T> getData() {
        return mData;
    }

    public void setData(List<T> data) {
        mData = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return generateView(position, convertView, parent);
    }

    protected abstract View generateView(int position, View convertView, ViewGroup parent);
}
