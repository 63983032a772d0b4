/*
 * Abstract page container that stacks a content view under loading, error and empty overlays in
 * one FrameLayout and shows the views that match mState. show() moves an unloaded page to LOADING
 * and calls the subclass's load(). The subclass then reports the outcome through requestResult.
 * Every visibility change runs on the main thread through showPageSafe. An error layout set with
 * modifyErrorView is swapped in the next time the state is ERROR.
 */
package com.ixraren.bbs.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ixraren.bbs.R;
import com.ixraren.bbs.util.UIUtils;

/**
 * page view界面
 */
abstract public class LoadingView extends FrameLayout {
    private View mLoadingView;
    private View mErrorView;
    private View mEmptyView;
    private View mSucceedView;

    /**
     * One of the STATE_* constants; init starts it at STATE_UNLOADED.
     */
    private int mState;
    //当前使用的错误界面布局
    private int mLoading_view_error = R.layout.loading_view_error;
    //需要切换到的错误界面布局
    private int mErrorLayoutView = R.layout.loading_view_error;

    public static final int STATE_UNLOADED = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_ERROR = 3;
    public static final int STATE_EMPTY = 4;
    public static final int STATE_SUCCEED = 5;
    //等待状态
    public static final int STATE_WAITTING = 6;


    /**
     * Builds no child views; only the two-argument constructor calls init.
     */
    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, View operationView) {
        super(context);
        this.mSucceedView = operationView;
        init();
    }

    private void init() {
        mState = STATE_UNLOADED;

        // Added first, so the overlays added after it draw on top of it.
        if (mSucceedView != null) {
            addView(mSucceedView, new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
        }

        // 加载页面视图
        mLoadingView = createLoadingView();
        if (mLoadingView != null) {
            addView(mLoadingView, new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
        }

        // 错误页面视图
        mErrorView = createErrorView(mLoading_view_error);
        if (mErrorView != null) {
            addView(mErrorView, new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
        }

        // 空页面视图
        mEmptyView = createEmptyView();
        if (mEmptyView != null) {
            addView(mEmptyView, new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
        }

        // 根据当前状态显示页面
        showPageSafe();
    }

    private void showPageSafe() {
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                // Rebuilds the error view only while an error is shown and a different layout has
                // been requested. The new layout is then recorded as current, so later calls skip
                // the rebuild.
                if (mState == STATE_ERROR && mLoading_view_error != mErrorLayoutView) {
                    //如果不等，删除我重新加
                    if (mErrorView != null) {
                        removeView(mErrorView);
                    }
                    // 错误页面视图
                    mErrorView = createErrorView(mErrorLayoutView);
                    if (mErrorView != null) {
                        addView(mErrorView, new LayoutParams(LayoutParams.MATCH_PARENT,
                                LayoutParams.MATCH_PARENT));
                    }

                    mLoading_view_error = mErrorLayoutView;
                }
                showPage();
            }
        });
    }

    /**
     * 加浮层圈时候禁用父view的点击方法
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch so that presses do not reach the views behind the page.
        return true;
    }

    private void showPage() {
        if (mLoadingView != null) {
            // WAITTING shows the loading overlay while the content stays visible beneath it; every
            // other state shows at most one view.
            mLoadingView.setVisibility((mState == STATE_LOADING || mState == STATE_WAITTING) ? View.VISIBLE : View.INVISIBLE);
        }
        if (mErrorView != null) {
            mErrorView.setVisibility(mState == STATE_ERROR ? View.VISIBLE : View.INVISIBLE);
        }
        if (mEmptyView != null) {
            mEmptyView.setVisibility(mState == STATE_EMPTY ? View.VISIBLE : View.INVISIBLE);
        }
        if (mSucceedView != null) {
            mSucceedView.setVisibility((mState == STATE_SUCCEED || mState == STATE_WAITTING) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 是否需要重置状态
     */
    protected boolean needReset() {
        // 错误和空页面需要重置
        return mState == STATE_ERROR || mState == STATE_EMPTY;
    }

    /**
     * 显示当前页面
     */
    public synchronized void show() {
        // After an error or empty result, show() starts over: the state drops to UNLOADED and
        // load() runs again.
        if (needReset()) {
            mState = STATE_UNLOADED;
        }

        if (mState == STATE_UNLOADED) {
            mState = STATE_LOADING;
            // load() runs only on the step from UNLOADED to LOADING, so repeated show() calls
            // during loading or after success do not reload.
            load();
        }
        showPageSafe();
    }


    abstract public void load();

    /**
     * 创建加载页面视图
     */
    protected View createLoadingView() {
        return UIUtils.inflate(R.layout.loading_view_loading);
    }

    protected View createEmptyView() {
        return UIUtils.inflate(R.layout.loading_view_empty);
    }

    /**
     * 创建错误页面视图
     */
    protected View createErrorView(int loading_view_error) {
        // The layout must contain R.id.page_view. Tapping that view calls show(), which retries
        // load() because ERROR needs a reset.
        View view = UIUtils.inflate(loading_view_error);
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                show();
            }
        };
        view.findViewById(R.id.page_view).setOnClickListener(listener);
        return view;
    }

    /**
     * 根据加载结果更新页面
     */
    public void requestResult(LoadResult loadResult) {
        // LoadResult has no UNLOADED value, so a result can only move the page to loading, error,
        // empty, success or waiting.
        mState = loadResult.getValue();
        showPageSafe();
    }

    public int getmState() {
        return mState;
    }

    public void modifyErrorView(int layoutErrorView) {
        // Takes effect in showPageSafe, and only while the state is ERROR.
        mErrorLayoutView = layoutErrorView;
    }

    public enum LoadResult {
        LOADING(STATE_LOADING), ERROR(STATE_ERROR), EMPTY(STATE_EMPTY), SUCCEED(STATE_SUCCEED), WAITTING(STATE_WAITTING);

        LoadResult(int value) {
            this.value = value;
        }

        int value;

        public int getValue() {
            return value;
        }
    }
}
