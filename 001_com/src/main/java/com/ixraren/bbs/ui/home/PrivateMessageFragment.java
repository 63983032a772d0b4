/*
 * Private-message list screen. It requests the "mypm" API in pages of 20 and shows each entry
 * through a ListPrivateMsgHolder with round avatars. The first load and a refresh ask for page
 * position 0, while loadingData passes on the loading flag it receives. The fragment is its own
 * request callback: onSuccess appends when loadMore is 1 and the adapter holds fresh data, and
 * otherwise replaces the list. onFailed reports the error on the footer for a load-more and on the
 * whole list otherwise.
 */
package com.ixraren.bbs.ui.home;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.ixraren.bbs.R;
import com.ixraren.bbs.common.URLConstant;
import com.ixraren.bbs.holder.ListPrivateMsgHolder;
import com.ixraren.bbs.model.FriendListBean;
import com.ixraren.bbs.model.ResponseState;
import com.ixraren.bbs.ui.base.BaseCommonListFragment;
import com.ixraren.bbs.ui.base.PrivateMsgAdapter;
import com.ixraren.bbs.util.LogUtil;
import com.ixraren.bbs.widget.DividerItemDecoration;
import com.ixraren.bbs.widget.LoadingView;

import java.util.Map;

/**
 * 私信列表
 */

public class PrivateMessageFragment extends BaseCommonListFragment<FriendListBean, FriendListBean.VariablesEntity.ListEntity> {
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
    }

    @Override
    protected PrivateMsgAdapter createAdapter() {
        return new PrivateMsgAdapter(getActivity(), mRecyclerView) {
            // Avatar options: a portrait placeholder while loading, for an empty URI and on
            // failure; RoundedBitmapDisplayer(180) rounds the corners with a 180-pixel radius.
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                    .cacheOnDisk(true)
                    .delayBeforeLoading(50)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .showImageOnLoading(R.drawable.ic_portrait_small)
                    .showImageForEmptyUri(R.drawable.ic_portrait_small)
                    .showImageOnFail(R.drawable.ic_portrait_small)
                    .displayer(new RoundedBitmapDisplayer(180))
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int arg1) {
                return new ListPrivateMsgHolder(mLayoutInflater.inflate(R.layout.list_private_msg_item_view, parent, false), getActivity(), defaultOptions, PrivateMessageFragment.this);
            }
        };
    }

    @Override
    protected void loadingData(int loading) {
            getPMListDate(loading);
    }

    @Override
    protected void startLoadTask() {
        super.startLoadTask();
        // Shows the loading state before the first request goes out.
        requestResult(LoadingView.LoadResult.LOADING);
        getPMListDate(0);
    }

    @Override
    protected void onRefreshTask() {
        getPMListDate(0);
    }

    private void getPMListDate(int loading) {
        Map<String, Object> paramsMap = URLConstant.getDefaultParamsMap();
        // The page number comes from the base class's getIpage, using the same size of 20 that is
        // sent as "perpage".
        paramsMap.put("page", getIpage(20, loading));
        paramsMap.put("perpage", 20);
        final String apiKey = "mypm";
        final String apiUrl = URLConstant.getMbBbsApiUrl(apiKey, paramsMap);
        // Passes this fragment as the callback, so the result arrives in onSuccess or onFailed
        // below.
        getJsonData(loading, apiUrl, apiKey, apiUrl, FriendListBean.class, this,false);
    }

    @Override
    public void onSuccess(String tag, FriendListBean t, int loadMore, boolean cachedData) {
        // A response counts as usable only if it both reports success and carries variables;
        // otherwise the error state and the server's message are shown.
        if (t.isSuccess() && t.getVariables() != null) {
            requestResult(LoadingView.LoadResult.SUCCEED);
            FriendListBean.VariablesEntity msgVar = t.getVariables();
            setTotalCount(msgVar.getCount());
            // Appends only for a load-more while the adapter holds fresh data. If the adapter
            // still shows cached data, even a load-more result replaces the list through set.
            if (!getAdapter().isCachedData() && 1 == loadMore) {
                getAdapter().addAll(msgVar.getList());
                requestMoreResult(LoadingView.LoadResult.SUCCEED);
            } else {
                // An empty or missing list switches the view to the EMPTY state and leaves the
                // adapter contents as they were.
                if(msgVar.getList()!=null && !msgVar.getList().isEmpty()){
                    getAdapter().set(msgVar.getList(), cachedData);
                }else{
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
        // loadMore 1 marks only the load-more footer as failed; any other value marks the whole
        // list as failed.
        if (loadMore == 1) {
            requestMoreResult(LoadingView.LoadResult.ERROR);
        } else {
            requestResult(LoadingView.LoadResult.ERROR);
        }
        error.showMsgTip(getActivity());
    }

    @Override
    public void onItemClick(View v) {
        // The row's tag holds its list entry; a click currently only logs the author id.
        FriendListBean.VariablesEntity.ListEntity msgItem= (FriendListBean.VariablesEntity.ListEntity)v.getTag();
        if (msgItem!= null) {
            LogUtil.i("PPTV_BBS", "msgItem.getAuthorid()=" + msgItem.getAuthorid());
        }
    }

    @Override
    public void onItemLongClick(View view) {

    }
}
