/*
 * Adapter base typed on HomeRecBean.PostListEntity whose onCreated and onDestroy hooks are empty,
 * so subclasses supply only the remaining abstract methods.
 */
package com.ixraren.bbs.ui.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.ixraren.bbs.model.HomeRecBean;

public abstract class BaseThreadAdapter extends BaseAdapter<HomeRecBean.PostListEntity> {

    public BaseThreadAdapter(Context context, RecyclerView mRecyclerView) {
        super(context, mRecyclerView);
    }

    @Override
    public void onCreated() {

    }

    @Override
    public void onDestroy() {
    }
}
