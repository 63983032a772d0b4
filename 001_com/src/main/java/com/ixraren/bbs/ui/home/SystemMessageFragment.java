/*
 * Shows system notices as a list, showing the messages stored on the device first and then asking
 * the server for fresh ones. initView shows the stored list or a loading state and requests
 * "systemNews". onSuccess sorts that data newest first, stores it through DaoManager and then
 * always calls synMobileNotice, whose separate callBack stores the "mobileNotice" data and refills
 * the list from the database or shows the empty state. A broadcast with this class's action
 * schedules a reload of the stored messages three seconds later; the receiver registered in
 * initView is unregistered in onDestroy, where queued reloads are also dropped.
 */
package com.ixraren.bbs.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.ixraren.bbs.R;
import com.ixraren.bbs.common.URLConstant;
import com.ixraren.bbs.db.DaoManager;
import com.ixraren.bbs.db.SystemMsg;
import com.ixraren.bbs.holder.ListSystemNewsHolder;
import com.ixraren.bbs.model.ResponseState;
import com.ixraren.bbs.model.SystemMsgBean;
import com.ixraren.bbs.ui.base.BaseActivity;
import com.ixraren.bbs.ui.base.BaseCommonListFragment;
import com.ixraren.bbs.ui.base.BaseNoRefreshAdapter;
import com.ixraren.bbs.util.StringUtils;
import com.ixraren.bbs.widget.LoadingView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class SystemMessageFragment extends BaseCommonListFragment<SystemMsgBean, SystemMsgBean.VariablesEntity.DataEntity> {
    /**
     * Reloads the list from the database on every message, whatever its what value; built without
     * a Looper argument, it runs on the looper of the thread that creates the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            List<SystemMsg> msgs = DaoManager.getSystemMsg(getActivity());
            getAdapter().set(msgs, false);
            super.handleMessage(msg);
        }
    };


    /**
     * Each matching broadcast queues one more delayed message, so three broadcasts within three
     * seconds cause three separate reloads.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mHandler != null) {
                mHandler.sendEmptyMessageDelayed(0, 3000);
            }
        }
    };

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        super.initView(view, savedInstanceState);
        getSystemNewsDate(0);
        IntentFilter filter = new IntentFilter();
        // Only broadcasts carrying exactly this action string reach the receiver, so senders must
        // use the same text.
        filter.addAction("com.ixraren.bbs.ui.home.SystemMessageFragment");
        // Registered on the activity, so onDestroy must unregister it from that same activity.
        getActivity().registerReceiver(receiver, filter);
    }


    @Override
    protected BaseNoRefreshAdapter createAdapter() {

        return new BaseNoRefreshAdapter(getActivity(), mRecyclerView) {
            // Shared by every holder this adapter creates: rounded avatars with radius 180,
            // RGB_565 bitmaps (2 bytes per pixel), the small portrait drawable for loading, empty
            // URI and failure, and caching in memory and on disk.
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                    .cacheOnDisk(true)
                    .delayBeforeLoading(50)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .showImageOnLoading(R.drawable.ic_portrait_small)
                    .showImageForEmptyUri(R.drawable.ic_portrait_small)
                    .showImageOnFail(R.drawable.ic_portrait_small)
                    .displayer(new RoundedBitmapDisplayer(180))
                    .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                    .cacheOnDisk(true) //设置下载的图片是否缓存在SD卡中
                    .considerExifParams(true) //是否考虑JPEG图像EXIF参数（旋转，翻转）
                    .build();

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int arg1) {
                // The fragment itself is handed to each holder along with the shared image
                // options; onItemClick later reads the SystemMsg stored as the clicked view's tag.
                return new ListSystemNewsHolder(
                        mLayoutInflater.inflate(R.layout.list_system_news_item_view, parent, false), getActivity(), defaultOptions, SystemMessageFragment.this);
            }
        };
    }

    @Override
    protected void loadingData(int loading) {
        // Every load mode goes through getSystemNewsDate, so the stored list is shown again before
        // each request.
        getSystemNewsDate(loading);
    }

    @Override
    protected void startLoadTask() {
        super.startLoadTask();
        Log.d("RXM", "======startLoadTask=========");
    }

    @Override
    protected void onRefreshTask() {

        // Refresh repeats the systemNews request with load mode 0 and without reading the stored
        // list; its result still ends in synMobileNotice through onSuccess.
        Map<String, Object> paramsMap = URLConstant.getDefaultParamsMap();
        String apiUrl = URLConstant.getMbBbsApiUrl("systemNews", paramsMap);
        getJsonData(0, apiUrl, "systemNews", apiUrl, SystemMsgBean.class, this, false);
    }

    /**
     * 同步服务器数据
     */
    protected void synMobileNotice() {
        Map<String, Object> paramsMap = URLConstant.getDefaultParamsMap();
        String apiUrl = URLConstant.getMbBbsApiUrl("mobileNotice", paramsMap);
        // Passes callBack instead of this, so the mobileNotice result goes to the inner callback
        // and not to this fragment's onSuccess, which would otherwise call synMobileNotice again
        // on every reply.
        getJsonData(0, apiUrl, "mobileNotice", apiUrl, SystemMsgBean.class, callBack, false);
    }

    private void getSystemNewsDate(int loading) {
        List<SystemMsg> msgs = DaoManager.getSystemMsg(getActivity());

        // With stored messages the list appears at once and the loading view goes to SUCCEED; with
        // none it shows LOADING until callBack decides the state.
        if (msgs != null && msgs.size() > 0) {
            getAdapter().set(msgs, false);
            requestResult(LoadingView.LoadResult.SUCCEED);
        } else {
            requestResult(LoadingView.LoadResult.LOADING);
        }

        Map<String, Object> paramsMap = URLConstant.getDefaultParamsMap();
        String apiUrl = URLConstant.getMbBbsApiUrl("systemNews", paramsMap);
        getJsonData(loading, apiUrl, "systemNews", apiUrl, SystemMsgBean.class, this, false);

    }

    @Override
    public void onSuccess(String tag, SystemMsgBean t, int loadMore, boolean cachedData) {
        // A failure flag or missing data skips the save, yet the mobileNotice sync below still
        // runs, and it is that callback which updates the list and loading state.
        if (t.isSuccess() && t.getVariables() != null) {
            SystemMsgBean.VariablesEntity msgVar = t.getVariables();
            if (msgVar.getData() != null && !msgVar.getData().isEmpty()) {

                // The total count is the size of this one response; for example, 12 entries give
                // 12.
                setTotalCount(msgVar.getData().size());
                List<SystemMsgBean.VariablesEntity.DataEntity> tmpMsgs = msgVar.getData();
                Comparator<SystemMsgBean.VariablesEntity.DataEntity> comp = new SortComparator();
                // Sorts the response list in place, newest first, before storing it.
                Collections.sort(tmpMsgs, comp);
                DaoManager.saveSystemMsg(getActivity(),tmpMsgs,null);
            }
        }
        synMobileNotice();
    }

    @Override
    public void onFailed(ResponseState error, String tag, int loadMore) {
        // Only a failed systemNews request arrives here; a failed mobileNotice request is handled
        // in callBack.
        requestResult(LoadingView.LoadResult.ERROR);
        error.showMsgTip(getActivity());
    }


    @Override
    public void onItemClick(View v) {
        SystemMsg msgItem = (SystemMsg) v.getTag();
        // The tid is a string; when present it is parsed with Integer.valueOf to open that post.
        if (msgItem != null && !StringUtils.isEmpty(msgItem.getTid())) {
            PostDetailActivity.invoke(getActivity(), Integer.valueOf(msgItem.getTid()));
        }
    }

    @Override
    public void onItemLongClick(View view) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
        // Drops every queued reload, including ones scheduled by broadcasts less than three
        // seconds ago, so none runs after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    public class SortComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            SystemMsgBean.VariablesEntity.DataEntity a = (SystemMsgBean.VariablesEntity.DataEntity) lhs;
            SystemMsgBean.VariablesEntity.DataEntity b = (SystemMsgBean.VariablesEntity.DataEntity) rhs;
            // Returns b minus a, so larger datelines sort first: for a = 100 and b = 200 the
            // result is 100, placing b before a.
            return (int) (Long.parseLong(b.getDateline()) - Long.parseLong(a.getDateline()));
        }
    }

    private BaseActivity.RequestCallBack<SystemMsgBean> callBack = new BaseActivity.RequestCallBack<SystemMsgBean>() {
        @Override
        public void onRequestStart(String tag, int loadMore) {
        }

        @Override
        public void onSuccess(String tag, SystemMsgBean e, int loadMore, boolean cachedData) {
            // SUCCEED is set before the checks, so the loading view leaves its loading state even
            // when the response is unsuccessful.
            requestResult(LoadingView.LoadResult.SUCCEED);
            if (!e.isSuccess() || e.getVariables() == null)
                return;
            SystemMsgBean.VariablesEntity msgVar = e.getVariables();
            if (msgVar.getData() != null && !msgVar.getData().isEmpty()) {

                setTotalCount(msgVar.getData().size());

                List<SystemMsgBean.VariablesEntity.DataEntity> tmpMsgs = msgVar.getData();
                // The list is refilled only in the save callback, after the new rows are stored,
                // so the adapter shows what the database holds rather than the raw response.
                DaoManager.saveSystemMsg(getActivity(), tmpMsgs,new DaoManager.OnCallbackListener (){

                    @Override
                    public void callback() {
                        List<SystemMsg> msgs = DaoManager.getSystemMsg(getActivity());
                        if (msgs.isEmpty()) {
                            requestResult(LoadingView.LoadResult.EMPTY);
                        }else {
                            getAdapter().set(msgs, false);
                        }
                    }
                });
            } else {
                // With no new data the stored messages are shown as they are, or EMPTY when there
                // are none.
                List<SystemMsg> msgs = DaoManager.getSystemMsg(getActivity());
                if (msgs.isEmpty()) {
                    requestResult(LoadingView.LoadResult.EMPTY);
                } else {
                    getAdapter().set(msgs, false);
                }
            }
        }

        @Override
        public void onFailed(ResponseState error, String tag, int loadMore) {
            // A loadMore value of 1 is reported through requestMoreResult; any other value goes
            // through requestResult.
            if (loadMore == 1) {
                requestMoreResult(LoadingView.LoadResult.ERROR);
            } else {
                requestResult(LoadingView.LoadResult.ERROR);
            }
            error.showMsgTip(getActivity());
        }
    };
}
