/*
 * Base for a paged list of threads, built on a RecyclerView wrapped in a header-and-footer
 * adapter. It loads the next page when the user scrolls to the end. Page arithmetic counts the
 * shown items plus getRemovedTopThreads, so rows dropped from the top still count as fetched.
 * loadMoreData sets the footer to Loading and calls loadingData(1), and the subclass answers
 * through requestMoreResult. totalCount, set through setTotalCount, and PAGESIZE are the shared
 * state that decides whether more pages are requested.
 */
package com.ixraren.bbs.ui.base;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixraren.bbs.R;
import com.ixraren.bbs.model.ResponseState;
import com.ixraren.bbs.util.CommonUtils;
import com.ixraren.bbs.util.RecyclerViewStateUtils;
import com.ixraren.bbs.util.ToastUtil;
import com.ixraren.bbs.util.UIUtils;
import com.ixraren.bbs.widget.LoadingView;
import com.ixraren.bbs.widget.recyclerview.EndlessRecyclerOnScrollListener;
import com.ixraren.bbs.widget.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.ixraren.bbs.widget.recyclerview.LoadingFooter;
import com.ixraren.bbs.widget.recyclerview.RecyclerViewUtils;

/**
 * 公共列表基类
 *
 * @param <T>
 * @param <E>
 */
public abstract class BaseCommonListFragment<T extends ResponseState, E> extends BaseAppFragment<T, E> {

    /**
     * Adapter from createAdapter. If it is null, neither the wrapper adapter nor the scroll
     * listener is installed.
     */
    protected BaseAdapter dataAdapter;

    /**
     * 显示Item的View
     */
    protected RecyclerView mRecyclerView = null;

    protected LayoutInflater mLayoutInflater;

    /**
     * While it is 0, getIpage returns 1. A value of 15 or less also stops onLoadNextPage from
     * requesting more.
     */
    protected long totalCount = 0; //总记录数

    /**
     * Last page size passed to getIpage or setPagesize. It is used for the end, error and loading
     * footers.
     */
    protected int PAGESIZE = 0;

    /**
     * Only read in inflateView, so it must be changed before inflation.
     */
    protected boolean hasFixedSize = true;

    /**
     * Empty hook: nothing is done when a request starts.
     */
    @Override
    public void onRequestStart(String callbackKey, int loadMore) {

    }

    public BaseAdapter getAdapter() {
        return dataAdapter;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * @param loading 0:检测本地缓存，依照本地缓存请求分页数据  1:分页load more 2:刷新本进程内的首页单页数据 3:刷新所有本地缓存的所有数据
     */
    public int getIpage(int pagesize, int loading) {
        // call from BaseAppFragment , handle the cached dataAdapter refresh logic here.
        PAGESIZE = pagesize;

        // Page 1 is returned when there is no adapter, when loading is 2 or 0, when the adapter
        // holds cached data, when totalCount is 0, or when less than a page is counted.
        int ipage = 1;
        if (getAdapter() != null) {
            // if loading != 2 , NO refresh cached page data any more.
            if (loading != 2 && !(getAdapter() != null && getAdapter().isCachedData())) {
                if (!(getAdapter() != null && loading == 0)) {
                    // Example with pagesize 20: 37 shown plus 3 removed gives 40 of 80, so 40/20+1
                    // = 3. A count of 80 of 80 gives 80/20 = 4.
                    int nowSize = getAdapter().getItemCount() + getAdapter().getRemovedTopThreads();
                    if (totalCount != 0 && nowSize >= pagesize) {
                        if (nowSize < totalCount)
                            ipage = (nowSize / pagesize) + 1;
                        else ipage = nowSize / pagesize;
                    }
                }
            }
        }
        return ipage;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dataAdapter != null) {
            // Lets the adapter release what it set up in onCreated.
            dataAdapter.onDestroy();
        }
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        // The two-argument inflate attaches to container when it is not null. The layout must hold
        // a RecyclerView with the id list.
        View rootView = inflater.inflate(R.layout.layout_recycleview, container);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(hasFixedSize);
        return rootView;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Needs mRecyclerView, which inflateView assigns.
        super.initView(rootView, savedInstanceState);
        mLayoutInflater = LayoutInflater.from(getActivity());
        dataAdapter = createAdapter();
        if (dataAdapter != null) {
            // Wrapped so header and footer views can surround the subclass's items.
            mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(dataAdapter);
            mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
            mRecyclerView.addOnScrollListener(mOnScrollListener);
            // onCreated runs only after the adapter is attached and scrolling is watched.
            dataAdapter.onCreated();
        }
    }

    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;

    /**
     * Empty by default. Subclasses may override it.
     */
    protected void onRefreshTask() {

    }

    public void setHeaderView(View headerView) {
        // Ignored before inflation or when given a null header.
        if (mRecyclerView != null && headerView != null) {
            RecyclerViewUtils.setHeaderView(mRecyclerView, headerView);
        }
    }

    /**
     * 创建adapter对象
     *
     * @return
     */
    protected abstract BaseAdapter createAdapter();

    /**
     * 加载数据，由子类实现
     */
    protected abstract void loadingData(int loading);

    protected void notifyDataSetChanged() {
        // Goes through the wrapper, which initView must already have created.
        mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view, int loadPage) {
            super.onLoadNextPage(view, loadPage);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // A load in progress blocks the trigger, which prevents duplicate requests.
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");
            } else {
                // Loads more only when shown plus removed items are fewer than totalCount and
                // totalCount is above 15. For example, 10 of 12 items requests nothing more.
                if (getAdapter().getItemCount() + getAdapter().getRemovedTopThreads() < totalCount && totalCount > 15) {
                    // loading more
                    loadMoreData();
                } else {
                    //the end
                    if (getAdapter().getItemCount() > loadPage) {
                        // The end footer appears only when the adapter holds more items than
                        // loadPage, so a short list shows no end marker.
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, PAGESIZE, LoadingFooter.State.TheEnd, null);
                    }


                }
            }
        }

    };

    /**
     * Set on the error footer so that tapping it retries the load.
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loadMoreData();
        }
    };

    /**
     * Called by the subclass with the load-more outcome. The footer update is deferred through
     * UIUtils.post, and results other than the three handled leave the footer unchanged.
     */
    public void requestMoreResult(final LoadingView.LoadResult loadResult) {

        UIUtils.post(new Runnable() {
            @Override
            public void run() {
                if (loadResult == LoadingView.LoadResult.ERROR) {//加载出错
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, PAGESIZE, LoadingFooter.State.NetWorkError, mFooterClick);
                } else if (loadResult == LoadingView.LoadResult.SUCCEED) { //加载成功
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                } else if (loadResult == LoadingView.LoadResult.LOADING) {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, PAGESIZE, LoadingFooter.State.Loading, null);
                }
            }
        });
    }

    /**
     * Without a network, it shows a toast and the retry footer and does not call loadingData.
     * Otherwise the footer is set to Loading before loadingData(1) runs.
     */
    private void loadMoreData() {
        UIUtils.post(new Runnable() {
            @Override
            public void run() {
                if (CommonUtils.hasNetwork(UIUtils.getContext())) {
                    requestMoreResult(LoadingView.LoadResult.LOADING);
                    loadingData(1);

                } else {
                    ToastUtil.showMessage(R.string.load_error);
                    requestMoreResult(LoadingView.LoadResult.ERROR);
                }
            }
        });
    }

    public void setPagesize(int pagesize) {
        this.PAGESIZE = pagesize;
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        this.hasFixedSize = hasFixedSize;
    }
}
