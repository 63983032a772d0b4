/*
 * Hosts a CollectFragment in the shared recycler-view layout to show the user's saved posts, and
 * performs the deletion of a saved post on its behalf. invoke starts the screen from any Context.
 * deleteCollectedThread sends a collectPost request with op set to delete, and reports success
 * back through a DeleteCollectListener, which the fragment uses to reload its list.
 */
package com.ixraren.bbs.ui.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.ixraren.bbs.R;
import com.ixraren.bbs.common.URLConstant;
import com.ixraren.bbs.model.ResCommonStatue;
import com.ixraren.bbs.model.ResponseState;
import com.ixraren.bbs.ui.base.BaseActivity;
import com.ixraren.bbs.ui.base.BaseAppActivity;
import com.ixraren.bbs.ui.base.DeleteCollectListener;
import com.ixraren.bbs.util.ToastUtil;
import com.ixraren.bbs.util.UIUtils;

import java.util.Map;

public class CollectActivity extends BaseAppActivity {

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_common_recycleview;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        CollectFragment collectFragment = new CollectFragment();
        // The fragment is placed into R.id.container, which comes from the shared
        // activity_common_recycleview layout.
        replaceFragment(R.id.container, collectFragment);
    }

    @Override
    protected CharSequence getToolbarTitle() {
        // Adds an outline provider to the toolbar as a side effect of supplying the title.
        UIUtils.addRectangularOutlineProvider(getToolbar());
        return getString(R.string.mine_collection);
    }

    public static void invoke(Context mContext) {
        Intent mIntent = new Intent(mContext, CollectActivity.class);
        mContext.startActivity(mIntent);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }
    
    /**
     * 删除收藏的帖子,成功后回调deleteCollectListener
     */
    public void deleteCollectedThread(int postId, int favId, final DeleteCollectListener deleteCollectListener){
    	// Starts from the default parameters and adds the post id as tid, the favourite id as
    	// favid, and op set to delete.
    	Map<String, Object> paramsMap = URLConstant.getDefaultParamsMap();
    	paramsMap.put("tid", postId);
    	paramsMap.put("op", "delete");
    	paramsMap.put("favid", favId);
        String apiUrl = URLConstant.getMbBbsApiUrl("collectPost", paramsMap);
        getJsonData(apiUrl, "collectPost", ResCommonStatue.class , 0, new BaseActivity.RequestCallBack<ResCommonStatue>() {

            @Override
            public void onRequestStart(String tag, int loadMore) {

            }

            @Override
            public void onSuccess(String tag, ResCommonStatue resCommonStatue, int loadMore, boolean cachedData) {
            	// The server message is shown whether or not the request succeeded; the listener
            	// runs only when isSuccess is true.
            	ToastUtil.showMessage(resCommonStatue.getPMessage().getMessagestr());
            	if(resCommonStatue.isSuccess()){
            		deleteCollectListener.onSuccess();
            	}
            }

            @Override
            public void onFailed(ResponseState error, String tag, int loadMore) {
            	// A failed request shows a generic failure text and never calls the listener, so
            	// the list is not reloaded.
            	ToastUtil.showMessage(CollectActivity.this.getString(R.string.collect_faild));
            }
        },true);
    }
}
