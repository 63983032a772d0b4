/*
 * Runs a keyword search against the mobileSearch forum API and shows the matching threads in a
 * paged list. SearchActivity drives it: onQueryTextSubmit stores the keyword and starts the first
 * load, while refresh and load-more reuse that keyword through getSearchData. The network layer
 * calls back onSuccess or onFailed. These treat requestType 1 as a load-more reply and any other
 * value as a full load, set the loading states, and either append to the adapter's items or
 * replace them. Tapping a row opens that thread's detail screen by its tid.
 */
package com.ixraren.bbs.ui.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ixraren.bbs.R;
import com.ixraren.bbs.common.URLConstant;
import com.ixraren.bbs.holder.ListSearchThreadHolder;
import com.ixraren.bbs.model.RecTopiclist;
import com.ixraren.bbs.model.ResponseState;
import com.ixraren.bbs.model.SearchThreadsBean;
import com.ixraren.bbs.model.SearchThreadsVariables;
import com.ixraren.bbs.ui.base.BaseCommonListFragment;
import com.ixraren.bbs.ui.base.SearchThreadAdapter;
import com.ixraren.bbs.ui.home.PostDetailActivity;
import com.ixraren.bbs.util.LogUtil;
import com.ixraren.bbs.util.StringUtils;
import com.ixraren.bbs.util.UIUtils;
import com.ixraren.bbs.widget.LoadingView;

import java.util.ArrayList;
import java.util.Map;

/**
 * Search results list; keyword holds the query reused by refresh and paging (URLConstant encodes it).
 */
public class SearchListFragment extends BaseCommonListFragment<SearchThreadsBean, RecTopiclist> implements SearchActivity.QueryTextListener {

    /**
     * Starts empty, so a refresh before the first submit sends an empty kw.
     */
    private String keyword = "";
    @Override
    protected void startLoadTask() {
        super.startLoadTask();
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The adapter is cleared on the main thread because adapter changes update views. The
        // item-count check skips resetting a list that is already empty.
        if(StringUtils.isEmpty(newText)){
            UIUtils.runInMainThread(()->{
                if(getAdapter()!=null && getAdapter().getItemCount()>0)
                getAdapter().setData(new ArrayList<>());
            });
        }
        // Returns false in every case.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // An empty query is dropped: keyword keeps the previous search, and no request or loading
        // state is started.
        if (!StringUtils.isEmpty(query)) {
            keyword = query;
            requestResult(LoadingView.LoadResult.LOADING);
            getSearchData(0);
        }

        return false;
    }

    /**
     * Asks for 20 threads per page (tpp). The page number comes from getIpage with that page size
     * and the loading value, which is 0 for a first load or refresh and whatever loadingData
     * passes when paging. Results are fetched without cache and delivered to this fragment's
     * callbacks.
     */
    private void getSearchData(int loading) {
        Map<String, Object> paramsMap = URLConstant.getDefaultParamsMap();
        paramsMap.put("kw", keyword);
        paramsMap.put("page", getIpage(20, loading));
        paramsMap.put("tpp", 20);
        String apiUrl = URLConstant.getMobileBbsApiUrl("module", "mobileSearch", paramsMap);
        getJsonNoCacheData(loading, apiUrl, "mobileSearch", apiUrl, SearchThreadsBean.class, this);
    }


    @Override
    protected void onRefreshTask() {
        getSearchData(0);
    }

    @Override
    public void onRequestStart(String url, int requestType) {


    }

    @Override
    public void onSuccess(String url, SearchThreadsBean data, int requestType, boolean isCache) {
        super.onSuccess(url, data, requestType, isCache);
        // On a successful reply, the total match count is stored and the keyboard is hidden before
        // the list changes.
        if (data.isSuccess()) {
            SearchThreadsVariables threadsVariables = data.getVariables();
            LogUtil.i("PPTV_BBS", "ThreadsVariables->" + threadsVariables.toString());
            setTotalCount(threadsVariables.getNum());
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            // A load-more reply (requestType 1) on a list not marked as cached appends its
            // threads. Every other reply replaces the list, or shows the empty state when no
            // threads came back. Example: a first submit with 0 hits shows EMPTY, and a second
            // page of 20 is added after the first 20.
            if (!getAdapter().isCachedData() && 1 == requestType) {
                requestResult(LoadingView.LoadResult.SUCCEED);
                getAdapter().addAll(threadsVariables.getForum_threadlist());
                requestMoreResult(LoadingView.LoadResult.SUCCEED);
            } else {
                if (threadsVariables.getForum_threadlist() == null || threadsVariables.getForum_threadlist().isEmpty()) {
                    requestResult(LoadingView.LoadResult.EMPTY);
                } else {
                    requestResult(LoadingView.LoadResult.SUCCEED);
                    requestMoreResult(LoadingView.LoadResult.SUCCEED);
                    getAdapter().set(threadsVariables.getForum_threadlist(), isCache);
                }
            }
        } else {
            // Errors go to the load-more state for paging replies and to the full-list state
            // otherwise, and the server's message is shown either way.
            if (1 == requestType) {
                requestMoreResult(LoadingView.LoadResult.ERROR);
            } else {
                requestResult(LoadingView.LoadResult.ERROR);
            }
            data.showMsgTip(getActivity());
        }
    }


    @Override
    public void onFailed(ResponseState error, String url, int requestType) {
        // Uses the same split as the error branch in onSuccess: requestType 1 marks load-more as
        // failed, anything else the whole list.
        if (1 == requestType) {
            requestMoreResult(LoadingView.LoadResult.ERROR);
        } else {
            requestResult(LoadingView.LoadResult.ERROR);
        }
        error.showMsgTip(getActivity());
    }

    @Override
    protected SearchThreadAdapter createAdapter() {
        return new SearchThreadAdapter(getActivity(), mRecyclerView) {
            // Built once per adapter and shared by every row holder. RGB_565 uses two bytes per
            // pixel instead of four for ARGB_8888, and one small placeholder is shown while
            // loading, for an empty URI and on failure.
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                    .cacheOnDisk(true).delayBeforeLoading(50)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .showImageOnLoading(R.drawable.default_image_small)
                    .showImageForEmptyUri(R.drawable.default_image_small)
                    .showImageOnFail(R.drawable.default_image_small)
                    .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                    .build();

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Each row holder gets an inflated thread item view, the activity, the shared
                // image options and this fragment.
                return new ListSearchThreadHolder(SearchListFragment.this.mLayoutInflater.inflate(R.layout.list_thread_item_view, parent,
                        false), SearchListFragment.this.getActivity(), defaultOptions, SearchListFragment.this);
            }
        };
    }


    @Override
    public void onItemClick(View view) {
        // The row's tag holds its thread entity, and rows without a tag are ignored. The tid must
        // parse as a decimal int, since Integer.valueOf throws otherwise.
        SearchThreadsVariables.ForumThreadlistEntity entity = (SearchThreadsVariables.ForumThreadlistEntity) view.getTag();
        if (null != entity) {
            PostDetailActivity.invoke(getActivity(), Integer.valueOf(entity.getTid()));
        }
    }

    @Override
    public void onItemLongClick(View view) {
    }

    @Override
    protected void loadingData(int service) {
            // The paging entry point. The service value is passed to getSearchData unchanged,
            // where it picks the page and is passed to the request as its first argument.
            getSearchData(service);
    }
}
