/*
 * Home "recommend" channel: a list of recommended threads under a carousel header.
 * getRecommendData requests the "app" recommendation API with 15 posts per page and handles the
 * HomeRecBean reply in an inline callback, so the fragment's own RecTopiclistWrapper callbacks
 * stay empty. Header slides and plates are refreshed only by the first load, not by
 * pull-to-refresh or paging. The carousel runs while the fragment is resumed and visible to the
 * user, and item clicks open PostDetailActivity with the thread id.
 */
package com.ixraren.bbs.ui.home;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ixraren.bbs.R;
import com.ixraren.bbs.common.URLConstant;
import com.ixraren.bbs.holder.BaseViewHolder;
import com.ixraren.bbs.holder.CarouselPictureHolder;
import com.ixraren.bbs.holder.ListRecommendThreadHolder;
import com.ixraren.bbs.model.HomeRecBean;
import com.ixraren.bbs.model.RecTopiclist;
import com.ixraren.bbs.model.RecTopiclistWrapper;
import com.ixraren.bbs.model.ResponseState;
import com.ixraren.bbs.ui.base.BaseActivity;
import com.ixraren.bbs.ui.base.BaseCommonListFragment;
import com.ixraren.bbs.ui.base.BaseThreadAdapter;
import com.ixraren.bbs.ui.base.OnItemViewClickListener;
import com.ixraren.bbs.util.LogUtil;
import com.ixraren.bbs.util.ToastUtil;
import com.ixraren.bbs.widget.LoadingView;

import java.util.Map;

/**
 * 首页推荐频道
 */

public class RecommendFragment extends BaseCommonListFragment<RecTopiclistWrapper, RecTopiclist> implements OnItemViewClickListener {
    public static final String RECOMMEND_TYPE_THREAD = "1";
    public static final String RECOMMEND_TYPE_WEB_LINK = "2";
    /**
     * Created in initView, so it is null before that; the lifecycle methods below check for that.
     */
    CarouselPictureHolder pictureHolder;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        pictureHolder = new CarouselPictureHolder(getActivity());
        // The carousel's root view becomes the list header, so it scrolls together with the
        // threads.
        setHeaderView(pictureHolder.getRootView());
    }

    @Override
    protected void startLoadTask() {
            requestResult(LoadingView.LoadResult.LOADING);
            // Only the first load passes updateHead = true, so only it fills the carousel.
            getRecommendData(0, true);
    }

    @Override
    protected void onRefreshTask() {
            // A refresh reloads page 0 but keeps the existing carousel content.
            getRecommendData(0, false);
    }

    private void getRecommendData(int loading, final boolean updateHead) {
        Map<String, Object> paramsMap = URLConstant.getDefaultParamsMap();
        paramsMap.put("ppp", 15);
        // "ppp" and getIpage use the same size of 15, so page numbers line up with the posts per
        // page.
        paramsMap.put("page", getIpage(15, loading));
        final String apiKey = "app";
        final String apiUrl = URLConstant.getMbBbsRecApiUrl("type", apiKey, paramsMap);
        getJsonData(loading, apiUrl, apiKey, apiUrl, HomeRecBean.class, new BaseActivity.RequestCallBack<HomeRecBean>() {

            @Override
            public void onRequestStart(String tag, int loadMore) {
            }

            @Override
            public void onSuccess(String tag, HomeRecBean t, int loadMore, boolean cachedData) {
                if (t.isSuccess()) {
                    setTotalCount(t.getTotal());
                    LogUtil.i("PPTV_BBS", tag + " -- -->" + t.toString());
                    // Same rule as in the other lists: append only for a load-more over fresh
                    // adapter data; otherwise the result replaces the list, including cached data.
                    if (!getAdapter().isCachedData() && 1 == loadMore) {
                        getAdapter().addAll(t.getPostList());
                        requestMoreResult(LoadingView.LoadResult.SUCCEED);
                    } else {
                        // SUCCEED is requested before the list is checked, so an empty reply first
                        // succeeds and then switches to EMPTY.
                        requestResult(LoadingView.LoadResult.SUCCEED);
                        if (t.getPostList() != null && !t.getPostList().isEmpty()) {
                            LogUtil.i("PPTV_BBS", "pictureHolder.setData(t.getSlide(),t.getRecommendPlate())");
                            // The header is set only when updateHead is true and the reply has
                            // posts; an empty first reply leaves the carousel unfilled.
                            if (updateHead) {
                                pictureHolder.setData(t.getSlide(), t.getRecommendPlate());
                            }
                            getAdapter().set(t.getPostList(), cachedData);
                        } else {
                            requestResult(LoadingView.LoadResult.EMPTY);
                        }
                    }
                } else {
                    requestResult(LoadingView.LoadResult.ERROR);
                    t.showMsgTip(getActivity());
                }
            }

            @Override
            public void onFailed(ResponseState error, String tag, int loadMore) {
                if (loadMore == 1) {
                    requestMoreResult(LoadingView.LoadResult.ERROR);
                } else {
                    requestResult(LoadingView.LoadResult.ERROR);
                }
                error.showMsgTip(getActivity());
            }
        }, true);
    }

    /**
     * These fragment-level callbacks receive nothing, because getRecommendData supplies its own
     * callback.
     */
    @Override
    public void onRequestStart(String tag, int loadMore) {

    }

    @Override
    public void onSuccess(String tag, RecTopiclistWrapper t, int loadMore, boolean cachedData) {

    }

    @Override
    public void onFailed(ResponseState error, String tag, int loadMore) {

    }

    @Override
    protected BaseThreadAdapter createAdapter() {
        return new BaseThreadAdapter(getActivity(), mRecyclerView) {

            // Thread-image options with caching but no placeholder drawables, so a view shows
            // nothing until its image arrives.
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                    .cacheOnDisk(true)
                    .delayBeforeLoading(50)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ListRecommendThreadHolder(mLayoutInflater.inflate(R.layout.list_thread_recommend_item_view, parent, false), getActivity(), defaultOptions, RecommendFragment.this);
            }
        };
    }


    @Override
    public void onItemClick(View v) {
        // Integer.valueOf requires a numeric tid; a non-numeric value throws
        // NumberFormatException.
        HomeRecBean.PostListEntity thread = (HomeRecBean.PostListEntity) v.getTag();
        if (null != thread) {
            PostDetailActivity.invoke(getActivity(), Integer.valueOf(thread.getTid()));
        }
    }

    @Override
    public void onItemLongClick(View view) {

    }

    /**
     * Restarts the carousel each time the fragment resumes; onPause stops it again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (pictureHolder != null) {
            pictureHolder.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pictureHolder != null) {
            pictureHolder.stop();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (pictureHolder != null) {
                pictureHolder.start();
            }
        } else {
            if (pictureHolder != null) {
                pictureHolder.stop();
            }
        }
    }

    @Override
    protected void loadingData(int loading) {
        // Paging never updates the header.
        getRecommendData(loading, false);
    }

    /**
     * Adapter click path: it opens the thread only when the tid is non-null and non-empty, and
     * otherwise shows a "thread not exist" toast.
     */
    @Override
    public void onItemClick(BaseViewHolder holder, int position) {
        if (null != holder && null != holder.getData()) {
            HomeRecBean.PostListEntity thread = (HomeRecBean.PostListEntity) holder.getData();
            if (null != thread.getTid() && !thread.getTid().isEmpty()) {
                PostDetailActivity.invoke(getActivity(), Integer.valueOf(thread.getTid()));
            } else {
                ToastUtil.showMessage(R.string.thread_not_exist);
            }
        }
    }

    @Override
    public void onItemLongClick(BaseViewHolder holder, int position) {

    }
}
