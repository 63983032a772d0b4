/*
 * Base RecyclerView adapter that keeps the list in mDatas and binds each item through a
 * BaseViewHolder. It registers itself as the view's recycler listener so holders are recycled. It
 * also records whether the shown data came from the cache and a removedTopThreads count for
 * subclasses.
 */
package com.ixraren.bbs.ui.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ixraren.bbs.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：适配器基类 <br/>
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        RecyclerView.RecyclerListener {

    // 是否是缓存数据
    protected boolean CachedData = false;
    protected int removedTopThreads = 0;
    /**
     * Replaced by reference in setData and set, so the list shown is the caller's own list.
     */
    protected List<T> mDatas = new ArrayList<T>();

    protected Context mContext;
    protected RecyclerView mRecyclerView;

    public BaseAdapter(Context context, RecyclerView recyclerView) {
        mContext = context;
        mRecyclerView = recyclerView;
        if (recyclerView != null) {
            // Registering here sends every recycled holder to onViewRecycled below.
            recyclerView.setRecyclerListener(this);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder != null && holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).recycle();
        }
    }

    public int getRemovedTopThreads() {
        return removedTopThreads;
    }

    public void setRemovedTopThreads(int removedTopThreads) {
        this.removedTopThreads = removedTopThreads;
    }

    @Override
    public int getItemCount() {
        // A null list, possible after setData(null), counts as zero items.
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * 更新数据，会导致整个列表重新加载
     * 
     * @param datas
     */
    public void setData(List<T> datas) {

        mDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * 往列表里添加数据
     * 
     * @param datas
     */
    public void addAll(List<T> datas) {
        // The insert range starts at the old size. Example: 5 items plus 3 new ones notifies
        // positions 5 through 7.
        int start = getItemCount();
        mDatas.addAll(datas);
        notifyItemRangeInserted(start, datas.size());
    }

    public void clear() {
        if (mDatas != null && mDatas.size() > 0) {
            mDatas.clear();
        }
    }

    /**
     * 设置数据
     * 
     * @param datas
     * @param cachedData
     */
    public void set(List<T> datas, boolean cachedData) {
        mDatas = datas;
        CachedData = cachedData;
        notifyDataSetChanged();
    }

    /**
     * 移除一项并刷新
     * 
     * @param data
     */
    public void remove(T data) {
        int position = 0;
        if (mDatas != null) {
            // The index must be found before removal, because it is lost once the item is gone.
            position = mDatas.indexOf(data);
            mDatas.remove(data);
        }
        notifyItemRemoved(position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        T data = mDatas.get(position);

        // The cast assumes onCreateViewHolder returns BaseViewHolder instances typed for T.
        BaseViewHolder<T> viewHolder = (BaseViewHolder<T>) holder;
        viewHolder.setData(data, position);
    }

    @Override
    abstract public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onCreated();

    public abstract void onDestroy();

    @Override
    public long getItemId(int position) {
        // The position serves as the item id, so ids shift when items are inserted or removed.
        return position;
    }

    public boolean isCachedData() {
        return CachedData;
    }

    public void setCachedData(boolean cachedData) {
        this.CachedData = cachedData;
    }

    public List<T> getDatas() {
        return mDatas;
    }

}
