/*
 * Gives request-driven fragments empty defaults for the request callback and click methods, so a
 * subclass overrides only the ones it uses.
 */
package com.ixraren.bbs.ui.base;

import android.os.Bundle;
import android.view.View;

import com.ixraren.bbs.model.ResponseState;

/**
 * 请求数据的Fragment基类：自身即请求回调和列表行点击监听。
 *
 * @param <T> 返回数据类型
 * @param <E> 列表项类型
 */
public abstract class BaseAppFragment<T extends ResponseState, E> extends BaseFragment implements BaseActivity.RequestCallBack<T>, OnViewClickListener {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so whatever the base class sets up there is already in
        // place when subclass views are set up.
        initView(view, savedInstanceState);
    }

    /**
     * 在首次加载(onActivityCreated)之前调用
     */
    protected void initView(View rootView, Bundle savedInstanceState) {
    }

    @Override
    public void onRequestStart(String tag, int loadMore) {
    }

    @Override
    public void onSuccess(String tag, T wrapper, int loadMore, boolean cached) {
    }

    @Override
    public void onMoreOperationClick(View view, int position) {
    }

    @Override
    public void onOperationClick(View v) {
    }
}
