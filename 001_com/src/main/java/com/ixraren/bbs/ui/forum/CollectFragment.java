/*
 * Lists the user's saved posts in pages of 20 and reacts to taps on them. Loading starts in
 * startLoadTask with a loading state and fetches favoriteslist pages through getJsonData.
 * onSuccess then appends a further page, replaces the list, or reports an empty or error state. A
 * tap opens the post's detail screen. A long press asks for confirmation, has the hosting
 * CollectActivity delete the entry, and reloads from the first page once the server confirms.
 */
package com.ixraren.bbs.ui.forum;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ixraren.bbs.R;
import com.ixraren.bbs.common.URLConstant;
import com.ixraren.bbs.holder.ListFavThreadHolder;
import com.ixraren.bbs.model.CollectionListBean;
import com.ixraren.bbs.model.ResponseState;
import com.ixraren.bbs.ui.base.BaseAdapter;
import com.ixraren.bbs.ui.base.BaseCommonListFragment;
import com.ixraren.bbs.ui.base.DeleteCollectListener;
import com.ixraren.bbs.ui.home.PostDetailActivity;
import com.ixraren.bbs.util.LogUtil;
import com.ixraren.bbs.widget.LoadingView;

import java.util.Map;

public class CollectFragment extends BaseCommonListFragment<CollectionListBean, CollectionListBean.VariablesEntity.ListEntity> {

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
    }


    @Override
    protected BaseAdapter<CollectionListBean> createAdapter() {
        // Anonymous adapter whose image options are shared by every holder it creates.
        return new BaseAdapter<CollectionListBean>(getActivity(), mRecyclerView) {

            // Portraits are cached in memory and on disk and decoded as RGB_565; the small
            // portrait drawable stands in while loading, for empty URIs and on failure.
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                    .cacheOnDisk(true)
                    .delayBeforeLoading(50)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .showImageOnLoading(R.drawable.ic_portrait_small)
                    .showImageForEmptyUri(R.drawable.ic_portrait_small)
                    .showImageOnFail(R.drawable.ic_portrait_small)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The fragment itself is handed to each holder. onItemClick and onItemLongClick
                // below cast the clicked view's tag to a ListEntity, so that tag must hold one.
                return new ListFavThreadHolder(CollectFragment.this.mLayoutInflater.inflate(R.layout.list_thread_item_view, parent, false), CollectFragment.this.getActivity(), defaultOptions, CollectFragment.this);
            }

            @Override
            public void onDestroy() {

            }

            @Override
            public void onCreated() {

            }
        };
    }

    @Override
    protected void startLoadTask() {
        super.startLoadTask();
        // Shows the loading state before the first request; only this initial load passes
        // isPreLoad as true.
        requestResult(LoadingView.LoadResult.LOADING);
        getCollectListData(0, true);
    }

    @Override
    protected void onRefreshTask() {
        // Refresh re-requests with load mode 0, without switching to the loading state first.
        getCollectListData(0, false);
    }

    private void getCollectListData(int loading, boolean isPreLoad) {
        Map<String, Object> paramsMap = URLConstant.getDefaultParamsMap();
        // getIpage turns the load mode into a page number for pages of 20, and perpage must stay
        // equal to that 20 so the pages line up.
        paramsMap.put("page", getIpage(20, loading));
        paramsMap.put("perpage", 20);
        String apiUrl = URLConstant.getMbBbsApiUrl("favoriteslist", paramsMap);
        getJsonData(loading, apiUrl, "favoriteslist", apiUrl, CollectionListBean.class, this, isPreLoad);
    }

    @Override
    protected void loadingData(int loading) {
        // Passes the load mode through, so getIpage chooses the page to fetch.
        getCollectListData(loading, false);
    }

    @Override
    public void onSuccess(String tag, CollectionListBean t, int loadMore, boolean cachedData) {
        super.onSuccess(tag, t, loadMore, cachedData);
        // Only a successful response that has variables counts; anything else shows the error
        // state and the response's own message.
        if (t.isSuccess() && t.getVariables() != null) {
            requestResult(LoadingView.LoadResult.SUCCEED);
            CollectionListBean.VariablesEntity collectVar = t.getVariables();
            // Stores the server-side total count of saved posts.
            setTotalCount(collectVar.getCount());
            // A loadMore of 1 appends the page, unless the adapter is showing cached data.
            // Otherwise a non-empty list replaces the contents and passes the cachedData flag, and
            // an empty or null list shows the empty state. For example, a refresh with loadMore 0
            // that returns 20 entries replaces the list, and one that returns none shows EMPTY.
            if (!getAdapter().isCachedData() && 1 == loadMore) {
                getAdapter().addAll(collectVar.getList());
                requestMoreResult(LoadingView.LoadResult.SUCCEED);
            } else if (collectVar.getList() != null && !collectVar.getList().isEmpty()) {
                getAdapter().set(collectVar.getList(), cachedData);
            } else {
                requestResult(LoadingView.LoadResult.EMPTY);
            }
        } else {
            requestResult(LoadingView.LoadResult.ERROR);
            t.showMsgTip(getActivity());
        }
    }

    @Override
    public void onFailed(ResponseState error, String tag, int loadMore) {
        requestResult(LoadingView.LoadResult.ERROR);
        error.showMsgTip(getActivity());
    }

    @Override
    public void onItemClick(View v) {
        // The tag holds the saved entry; its id string is parsed with Integer.valueOf, so it has
        // to be numeric.
        CollectionListBean.VariablesEntity.ListEntity  favItem = (CollectionListBean.VariablesEntity.ListEntity) v.getTag();
        if (favItem != null) {
            LogUtil.i("PPTV_BBS", "msgItem.getAuthorid()=" + favItem.getId());
            PostDetailActivity.invoke(getActivity(), Integer.valueOf(favItem.getId()));
        }
    }

    @Override
    public void onItemLongClick(final View view){
    	// Confirmation dialog; only the positive button starts the deletion.
    	new AlertDialog.Builder(getActivity()).setMessage(R.string.collection_dialog_delete_post)
		.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,int which) {
				CollectionListBean.VariablesEntity.ListEntity  favItem = (CollectionListBean.VariablesEntity.ListEntity) view.getTag();
				// This cast requires the fragment to be hosted by CollectActivity.
				CollectActivity parentActivity = (CollectActivity) getActivity();
				// Both the id and the favid are parsed as integers; once the deletion is
				// confirmed, the list reloads from the first page through onRefreshTask.
				parentActivity.deleteCollectedThread(Integer.valueOf(favItem.getId()), Integer.valueOf(favItem.getFavid()), new DeleteCollectListener() {
					@Override
					public void onSuccess() {
						CollectFragment.this.onRefreshTask();
					}
				});
			}
			
		}).setNegativeButton(R.string.dialog_cancel,new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
    }
}
