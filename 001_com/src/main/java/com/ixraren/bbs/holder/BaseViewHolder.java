/*
 * Base RecyclerView holder that keeps one bound item of type T, plus the context, a string id and
 * optional image-loader display options for subclasses. A subclass draws in refreshView, which
 * setData calls right after storing the item, and releases its views in recycle.
 */
package com.ixraren.bbs.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    protected T mData;
    protected Context mContext;
    protected int mPosition;
    protected String mResId;
    protected DisplayImageOptions mDisplayImageOptions;

    public BaseViewHolder(View itemView, Context context, DisplayImageOptions displayImageOptions) {
        super(itemView);
        mContext = context;
        mDisplayImageOptions = displayImageOptions;
    }

    public BaseViewHolder(View itemView, Context context) {
        super(itemView);
        mContext = context;
    }

    public abstract void refreshView(int position);

    /**
     * Stores the item before calling refreshView so the subclass reads the new mData; the position
     * is only passed on, not saved in mPosition.
     */
    public void setData(T data, int position) {
        mData = data;
        refreshView(position);
    }

    public T getData() {
        return mData;
    }

    public abstract void recycle();

    public String getResId() {
        return mResId;
    }

    public void setResId(String resId) {
        mResId = resId;
    }

    /**
     * Clearing the drawable drops the view's reference to its image; a null view is ignored.
     */
    public void recycleImageView(ImageView view) {
        if (view != null) {
            view.setImageDrawable(null);
        }
    }

    /**
     * Hashes by the bound item, so holders bound to equal data hash alike; with no data it falls
     * back to the default object hash.
     */
    @Override
    public int hashCode() {
        return mData != null ? mData.hashCode() : super.hashCode();
    }
}
