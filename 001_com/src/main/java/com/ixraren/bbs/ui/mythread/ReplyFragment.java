/*
 * Lists a user's replies, fetched from the "mythreadapp" module with type "reply". startLoadTask,
 * onRefreshTask and loadingData each send a request, and the answer comes back to onSuccess or
 * onFailed. Unlike the thread list, onSuccess hands the response entries to the adapter
 * unfiltered. SpacesItemDecoration adds a 30-pixel margin around rows. Rows are
 * ListMythreadReplyHolder views that share one set of image options.
 */
package com.ixraren.bbs.ui.mythread;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ixraren.bbs.R;
import com.ixraren.bbs.common.URLConstant;
import com.ixraren.bbs.holder.ListMythreadReplyHolder;
import com.ixraren.bbs.model.MythreadBean;
import com.ixraren.bbs.model.MythreadBean.VariablesEntity;
import com.ixraren.bbs.model.MythreadBean.VariablesEntity.DataEntity;
import com.ixraren.bbs.model.ResponseState;
import com.ixraren.bbs.ui.base.BaseCommonListFragment;
import com.ixraren.bbs.ui.base.BaseNoRefreshAdapter;
import com.ixraren.bbs.util.LogUtil;
import com.ixraren.bbs.widget.LoadingView;

import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class ReplyFragment extends BaseCommonListFragment<MythreadBean,DataEntity> {

	public final static String TAG = "ReplyFragment";
	private List<DataEntity> mDataEntity;
	private int uid;

	/**
	 * Empty constructor below for the system, which restores the fragment with its arguments, uid
	 * among them. A uid of 0 means the logged-in user's own replies: requests then omit the uid
	 * parameter.
	 */
	public ReplyFragment(int uid){
		// The uid also goes into the arguments because initView reads it back from there.
		this.uid = uid;
		Bundle arguments = new Bundle();
		arguments.putInt("uid", uid);
		setArguments(arguments);
	}
	public ReplyFragment(){}

	@Override
	protected void initView(View view, Bundle savedInstanceState) {
		super.initView(view, savedInstanceState);
		uid = getArguments().getInt("uid"); // also when the system restored this fragment
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		// Item offsets are in pixels, so each row gets 30 px of margin.
		mRecyclerView.addItemDecoration(new SpacesItemDecoration(30));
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
				return new ListMythreadReplyHolder(mLayoutInflater.inflate(R.layout.list_mythread_reply_item, parent, false), getActivity(), defaultOptions);
			}
		};
    	return adapter;
    }
	/**
	 * Sets per-row insets through outRect, which RecyclerView applies around each child view.
	 */
	public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
		private int space;

		public SpacesItemDecoration(int space) {
			this.space=space;
		}

		// Only the first item also gets spacing on top
		@Override
		public void getItemOffsets(Rect outRect, View view,
								   RecyclerView parent, RecyclerView.State state) {
			// Every row gets left, right and bottom insets. With space 30, two neighbouring rows
			// are 30 px apart, because only the upper row's bottom inset lies between them.
			outRect.left=space;
			outRect.right=space;
			outRect.bottom=space;
			// Position 0 is the first row of the adapter, so the list starts with the same 30 px
			// gap that separates the rows.
			if (parent.getChildPosition(view)==0) {
				outRect.top=space;
			}
		}
	}


	@Override
	protected void loadingData(int loading) {
		// Called with a loading value and sends a request without the preload flag.
		getMythreadReplysDate(loading, false);
	}
	@Override
	protected void startLoadTask() {
		super.startLoadTask();

		requestResult(LoadingView.LoadResult.LOADING);
		// The loading state is shown before the request, so it covers the network wait.
		getMythreadReplysDate(0, true);
	}

	@Override
	protected void onRefreshTask() {
		getMythreadReplysDate(0, false);
	}
	private void getMythreadReplysDate(int loading, boolean isPreload) {
		Map<String, Object> paramsMap = URLConstant.getDefaultParamsMap();
		// Only a positive uid is sent; 0 requests the logged-in user's own replies.
		if(uid > 0){
			paramsMap.put("uid", ""+uid);
		}
		paramsMap.put("type", "reply");
		String url = URLConstant.getMobileBbsApiUrl("module", "mythreadapp", paramsMap);
		// Passes this fragment as the callback under the tag "mythreadappreply", so the answer
		// reaches onSuccess or onFailed.
		getJsonData(0, url, "mythreadappreply", url, MythreadBean.class, this, isPreload);
	}
	@Override
	public void onSuccess(String page, MythreadBean mythreadBean, int loadMore, boolean cachedData) {
		LogUtil.log("ReplyThread-onSuccess-mythreadBean = " + mythreadBean.toString());
		// The bean must report success and carry variables; otherwise the error state and the
		// bean's own message are shown.
		if (mythreadBean.isSuccess() && mythreadBean.getVariables() != null) {
			requestResult(LoadingView.LoadResult.SUCCEED);
			VariablesEntity msgVar = mythreadBean.getVariables();
			// A load-more response (loadMore 1) is appended, but only while the adapter is not
			// showing cached data.
			if(!getAdapter().isCachedData() && 1 == loadMore){
				getAdapter().addAll(msgVar.getData());
				requestMoreResult(LoadingView.LoadResult.SUCCEED);
			}else if(msgVar.getData() != null && !msgVar.getData().isEmpty()){
				// The total is this response's entry count, taken before the list is replaced; a
				// response of 20 replies sets it to 20.
				setTotalCount(msgVar.getData().size());
				getAdapter().set(msgVar.getData(), cachedData);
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
