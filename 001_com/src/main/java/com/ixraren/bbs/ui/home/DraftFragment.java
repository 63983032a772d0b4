/*
 * Loads the user's draft list from the forum API and shows it in a recycler list with rounded
 * portrait thumbnails. startLoadTask, onRefreshTask and loadingData all funnel into
 * getDraftListDate, which hands the request to getJsonData with this fragment as the callback.
 * onSuccess and onFailed then switch the loading view between the loading, succeeded, empty and
 * error states. A tapped draft is either returned to a caller waiting for a result or opened in
 * the new-thread editor.
 */
package com.ixraren.bbs.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.ixraren.bbs.R;
import com.ixraren.bbs.common.URLConstant;
import com.ixraren.bbs.holder.ListDreftHolder;
import com.ixraren.bbs.model.DraftListBean;
import com.ixraren.bbs.model.ResponseState;
import com.ixraren.bbs.ui.base.BaseAdapter;
import com.ixraren.bbs.ui.base.BaseCommonListFragment;
import com.ixraren.bbs.ui.forum.NewThreadActivity;
import com.ixraren.bbs.widget.LoadingView;

import java.util.Map;

/**
 * 用户草稿箱
 */

public class DraftFragment extends BaseCommonListFragment<DraftListBean, DraftListBean.VariablesEntity.DraftListEntity> {

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
    }

    @Override
    protected BaseAdapter<DraftListBean> createAdapter() {
        // One DisplayImageOptions instance is shared by every holder this adapter creates.
        return new BaseAdapter<DraftListBean>(getActivity(), mRecyclerView) {
            // RGB_565 stores two bytes per pixel instead of four. The portrait drawable is shown
            // while loading, for an empty URI and on failure, and the displayer rounds the corners
            // with a radius of 180.
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).delayBeforeLoading(50).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.ic_portrait_small).showImageForEmptyUri(R.drawable.ic_portrait_small).showImageOnFail(R.drawable.ic_portrait_small).displayer(new RoundedBitmapDisplayer(180)).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Each row inflates list_draft_item_view without attaching it; the parent is
                // passed only so the row gets the right layout parameters.
                return new ListDreftHolder(DraftFragment.this.mLayoutInflater.inflate(R.layout.list_draft_item_view, parent, false), DraftFragment.this.getActivity(), defaultOptions, DraftFragment.this);
            }

            @Override
            public void onCreated() {
            }

            @Override
            public void onDestroy() {

            }
        };
    }

    @Override
    protected void startLoadTask() {
        super.startLoadTask();
        // The first load shows the loading state and passes isPreload as true; refresh and
        // load-more pass false.
        requestResult(LoadingView.LoadResult.LOADING);
        getDraftListDate(0, true);

    }

    @Override
    protected void onRefreshTask() {
        getDraftListDate(0, false);
    }

    private void getDraftListDate(int loading, boolean isPreload) {
        Map<String, Object> paramsMap = URLConstant.getDefaultParamsMap();
        String apiUrl = URLConstant.getMbBbsApiUrl("draftList", paramsMap);
        getJsonData(loading, apiUrl, "draftList", apiUrl, DraftListBean.class, this, isPreload);
    }

    @Override
    protected void loadingData(int loading) {
        getDraftListDate(loading, false);
    }

    @Override
    public void onSuccess(String tag, DraftListBean t, int loadMore, boolean cachedData) {
        super.onSuccess(tag, t, loadMore, cachedData);
        if (t.isSuccess() && t.getVariables() != null) {
            requestResult(LoadingView.LoadResult.SUCCEED);
            DraftListBean.VariablesEntity msgVar = t.getVariables();
            // A load-more result (loadMore of 1) is appended only when the adapter is not showing
            // cached data; otherwise the result replaces the list.
            if (!getAdapter().isCachedData() && 1 == loadMore) {
                getAdapter().addAll(msgVar.getDraftList());
                requestMoreResult(LoadingView.LoadResult.SUCCEED);
            } else if (msgVar.getDraftList() != null && !msgVar.getDraftList().isEmpty()) {
                // The total count is the size of this page, so a response with 8 drafts sets a
                // total of 8.
                setTotalCount(msgVar.getDraftList().size());
                getAdapter().set(msgVar.getDraftList(), cachedData);
            } else {
                // SUCCEED was already requested above, so an empty list overrides it with EMPTY.
                requestResult(LoadingView.LoadResult.EMPTY);
            }
        } else {
            requestResult(LoadingView.LoadResult.ERROR);
            t.showMsgTip(getActivity());
        }
    }

    @Override
    public void onFailed(ResponseState error, String tag, int loadMore) {
        // A failed load-more is reported through requestMoreResult and keeps the list shown; any
        // other failure switches the whole view to the error state.
        if (loadMore == 1) {
            requestMoreResult(LoadingView.LoadResult.ERROR);
        } else {
            requestResult(LoadingView.LoadResult.ERROR);
        }
        error.showMsgTip(getActivity());
    }

    @Override
    public void onItemClick(View view) {
        DraftListBean.VariablesEntity.DraftListEntity draftItem = (DraftListBean.VariablesEntity.DraftListEntity) view.getTag();
        // getCallingActivity is non-null only when the host was started with
        // startActivityForResult. In that case the draft is returned under "draft_info" and the
        // screen closes.
        if (draftItem != null && getActivity().getCallingActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("draft_info", draftItem));
            getActivity().finish();
        } else if (draftItem != null) {
            // Otherwise the draft opens in the editor, with this class's simple name passed as the
            // source tag.
            NewThreadActivity.invoke(getActivity(), draftItem, DraftFragment.class.getSimpleName());
        }

    }

    @Override
    public void onItemLongClick(View view) {

    }
}
