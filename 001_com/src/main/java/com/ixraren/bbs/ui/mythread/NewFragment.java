/*
 * Lists a user's threads, fetched from the "mythreadapp" module with type "thread". startLoadTask
 * shows the loading state and requests the first page, and onRefreshTask requests it again.
 * Results arrive in onSuccess or onFailed. onSuccess passes the entries through handelData, which
 * drops some display orders, before giving them to the adapter, and it switches the loading view
 * to succeed, empty or error. Rows are ListMythreadNewHolder views that share one set of image
 * options.
 */
package com.ixraren.bbs.ui.mythread;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ixraren.bbs.R;
import com.ixraren.bbs.common.URLConstant;
import com.ixraren.bbs.holder.ListMythreadNewHolder;
import com.ixraren.bbs.model.MythreadBean;
import com.ixraren.bbs.model.MythreadBean.VariablesEntity;
import com.ixraren.bbs.model.MythreadBean.VariablesEntity.DataEntity;
import com.ixraren.bbs.model.ResponseState;
import com.ixraren.bbs.ui.base.BaseCommonListFragment;
import com.ixraren.bbs.ui.base.BaseNoRefreshAdapter;
import com.ixraren.bbs.util.LogUtil;
import com.ixraren.bbs.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class NewFragment extends BaseCommonListFragment<MythreadBean,DataEntity> {

	public final static String TAG = "NewFragment";
	/**
	 * Filtered list handed to the adapter; created on first use and the same object is reused for
	 * later responses.
	 */
	private List<DataEntity> mDataEntity;
	private int uid;

	/**
	 * Empty constructor for the system, which restores the fragment with its arguments, uid among
	 * them. A uid of 0 means the logged-in user's own threads: requests then omit the uid parameter.
	 */
	public NewFragment(){}
	public NewFragment(int uid){
		// The uid also goes into the arguments because initView reads it back from there.
		this.uid = uid;
		Bundle arguments = new Bundle();
		arguments.putInt("uid", uid);
		setArguments(arguments);
	}

	@Override
	protected void initView(View view, Bundle savedInstanceState) {
		super.initView(view, savedInstanceState);
		uid = getArguments().getInt("uid"); // also when the system restored this fragment
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
	}

    @Override
    protected BaseNoRefreshAdapter createAdapter() {
		// Assigned before the adapter exists, because onCreateViewHolder inflates rows through it.
		mLayoutInflater = LayoutInflater.from(getActivity());
    	BaseNoRefreshAdapter adapter = new BaseNoRefreshAdapter(getActivity(), mRecyclerView) {

			// Built once per adapter and shared by every row. The small default image is shown
			// while loading, for an empty URI and on failure. RGB_565 uses 2 bytes per pixel.
			final DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
					.cacheOnDisk(true)
					.delayBeforeLoading(50)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.showImageOnLoading(R.drawable.default_image_small)
					.showImageForEmptyUri(R.drawable.default_image_small)
					.showImageOnFail(R.drawable.default_image_small)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.considerExifParams(true)
					.build();

			@Override
			public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				// Every view type gets the same holder and row layout.
				return new ListMythreadNewHolder(mLayoutInflater.inflate(R.layout.list_mythread_new_item, parent, false), getActivity(),defaultOptions);
			}
		};
    	return adapter;
    }

	// Keeps only entries whose display order is not -4, -2 or -1
	private List<DataEntity> handelData(List<DataEntity> dataEntity, boolean addAllTag) {
		// A load-more call (addAllTag true) appends to the kept list. A replacing call clears it
		// first. Either way the whole kept list is returned.
		if(mDataEntity == null){
			mDataEntity = new ArrayList<>();
		}else if(!addAllTag && mDataEntity.size() > 0){
			mDataEntity.clear();
		}
		// An entry whose display order is null is kept, since equals(null) is false. For example,
		// orders "0", "-1" and null leave two entries.
		for(DataEntity data : dataEntity){
			if(!"-4".equals(data.getDisplayorder())
					&& !"-2".equals(data.getDisplayorder())
					&& !"-1".equals(data.getDisplayorder())){
				mDataEntity.add(data);
			}
		}
		return mDataEntity;
	}

	@Override
	protected void loadingData(int loading) {

	}
	@Override
	protected void startLoadTask() {
		super.startLoadTask();
		// The loading state is shown before the request, so it covers the network wait.
		requestResult(LoadingView.LoadResult.LOADING);
		getMythreadNewsDate(0, true);
	}

	@Override
	protected void onRefreshTask() {
		getMythreadNewsDate(0, false);
	}
	private void getMythreadNewsDate(int loading, boolean isPreload) {
		Map<String, Object> paramsMap = URLConstant.getDefaultParamsMap();
		// Only a positive uid is sent; 0 requests the logged-in user's own list.
		if(uid > 0){
			paramsMap.put("uid", ""+uid);
		}
		paramsMap.put("type", "thread");
		String url = URLConstant.getMobileBbsApiUrl("module", "mythreadapp", paramsMap);
		// Passes this fragment as the callback, so the response comes back to onSuccess or
		// onFailed under the tag "mythreadappthread".
		getJsonData(loading, url, "mythreadappthread", url, MythreadBean.class, this, isPreload);
	}
	@Override
	public void onSuccess(String url, MythreadBean mythreadBean, int loadMore, boolean cachedData) {
		LogUtil.log("NewThread-onSuccess-mythreadBean = " + mythreadBean.toString());
		// The bean must report success and carry variables; otherwise the error state and the
		// bean's own message are shown.
		if (mythreadBean.isSuccess() && mythreadBean.getVariables() != null) {
			requestResult(LoadingView.LoadResult.SUCCEED);
			VariablesEntity msgVar = mythreadBean.getVariables();
			// A load-more response (loadMore 1) is appended, but only while the adapter is not
			// showing cached data. Otherwise a non-empty response replaces the list and passes on
			// whether it came from cache.
			if(!getAdapter().isCachedData() && 1 == loadMore){
				getAdapter().addAll(handelData(msgVar.getData(),true));
				requestMoreResult(LoadingView.LoadResult.SUCCEED);
			}else if(msgVar.getData() != null && !msgVar.getData().isEmpty()){
				getAdapter().set(handelData(msgVar.getData(),false), cachedData);
				// The total is the adapter's count after filtering, so dropped entries are not
				// counted.
				setTotalCount(getAdapter().getItemCount());
			}else{
				// A null or empty data list shows the empty state.
				requestResult(LoadingView.LoadResult.EMPTY);
			}
		} else {
			requestResult(LoadingView.LoadResult.ERROR);
			mythreadBean.showMsgTip(getActivity());
		}
	}

	@Override
	public void onFailed(ResponseState error, String tag, int loadMore) {
		// Every failure shows the error state and the error's message, whatever loadMore was.
		requestResult(LoadingView.LoadResult.ERROR);
		error.showMsgTip(getActivity());
	}
	@Override
	public void onItemClick(View view) {

	}
	@Override
	public void onItemLongClick(View view) {

	}
}
