/*
 * Loads one forum's thread list page by page from the mobile BBS API and shows it in a
 * RecyclerView. Pinned threads (displayorder above zero) from a first page go to a header holder,
 * and the rest go to the adapter. startLoadTask, onRefreshTask, loadingData and doFilter all go
 * through loadData, which builds the request, and results come back through onSuccess or onFailed.
 * The filter map, plus the forum and thread types from the latest usable response, are kept
 * between calls. The floating new-post button lives in the hosting activity and is only shown
 * after a load finishes; pressing it either starts login or opens the new-post screen.
 */
package com.ixraren.bbs.ui.forum;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.ixraren.bbs.R;
import com.ixraren.bbs.common.URLConstant;
import com.ixraren.bbs.db.DaoManager;
import com.ixraren.bbs.db.UserActionLogInfoDao;
import com.ixraren.bbs.holder.ListBaseThreadHolder;
import com.ixraren.bbs.holder.TopThreadsHolder;
import com.ixraren.bbs.model.ForumItem;
import com.ixraren.bbs.model.ProfileBean;
import com.ixraren.bbs.model.RecTopiclist;
import com.ixraren.bbs.model.ResponseState;
import com.ixraren.bbs.model.ThreadListBean;
import com.ixraren.bbs.model.ThreadsVariables;
import com.ixraren.bbs.model.TypesEntity;
import com.ixraren.bbs.ui.base.BaseActivity;
import com.ixraren.bbs.ui.base.BaseCommonListFragment;
import com.ixraren.bbs.ui.base.BaseThreadAdapter;
import com.ixraren.bbs.ui.home.PostDetailActivity;
import com.ixraren.bbs.util.LogUtil;
import com.ixraren.bbs.util.PhoneUtils;
import com.ixraren.bbs.util.PreUtils;
import com.ixraren.bbs.util.StringUtils;
import com.ixraren.bbs.util.ToastUtil;
import com.ixraren.bbs.widget.LoadingView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ThreadListFragment extends BaseCommonListFragment<ThreadListBean, RecTopiclist> implements View.OnClickListener {

    //过滤参数
    private Map<String, Object> mFilterParams = null;
    /**
     * Re-read from the "topic_id" argument on every load; it is sent as "fid" and also forms the
     * request tag "postList"+topicId.
     */
    private String topicId;
    /**
     * The argument stored under this key must be ORDER_BY_TIME or ORDER_BY_HOT; any other value,
     * including a missing key (read as -1), makes loadData throw IllegalArgumentException.
     */
    public static final String KEY_ORDER_BY = "key_order_by";
    public static final int ORDER_BY_TIME = 0;
    public static final int ORDER_BY_HOT = 1;
    /**
     * These are the values sent as "orderby". When no filter is set, time order sends "dateline"
     * and hot order sends "lastpost"; the replies and views keys are not chosen anywhere in this
     * class.
     */
    public static String order_key_time = "dateline";
    public static String order_key_replyes = "replies";
    public static String order_key_views = "views";
    public static String order_key_lastpost = "lastpost";  //最后

    /**
     * Found through the activity's layout rather than this fragment's view; it starts hidden and
     * becomes visible only through handlePostButtonStatus.
     */
    private FloatingActionButton floating_action_button;
    private ListBaseThreadHolder listBaseThreadHolder ;
    private TopThreadsHolder topThreadHolder ;
    /**
     * Set from the latest response that has forum data. onClick needs it to be non-null, so a
     * logged-in user pressing the button before such a response arrives gets no screen.
     */
    private ThreadsVariables.ForumEntity forum;
    private List<TypesEntity> mforumTypes;
    private DrawerLayout drawerLayout;
    private FrameLayout drawer_roots;
    private boolean controlsVisible = true;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Resets the no-image preference to empty at start; doFilter may change it and onDestroy
        // resets it again. The cast means this fragment must be hosted by ThreadListActivity.
        super.initView(view, savedInstanceState);
        PreUtils.getInstance(getActivity()).setNoImageModel("");
        topThreadHolder = new TopThreadsHolder(getActivity());
        setHeaderView(topThreadHolder.getRootView());
        ThreadListActivity activity = (ThreadListActivity) getActivity();
        floating_action_button = (FloatingActionButton) activity.findViewByID(R.id.fab_new_post);
        floating_action_button.setVisibility(View.GONE);
        floating_action_button.setOnClickListener(this);
        drawerLayout = (DrawerLayout) activity.findViewByID(R.id.drawer_layout);
        drawer_roots = (FrameLayout) activity.findViewByID(R.id.drawer_roots);
    }

    /**
     *创建adapter
     */
    @Override
    protected BaseThreadAdapter createAdapter() {

        // Every holder created receives both image option sets and this fragment;
        // listBaseThreadHolder only ever references the most recently created holder.
        return new BaseThreadAdapter(getActivity(),mRecyclerView) {

            // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, and images are cached
            // both in memory and on disk after a 50 ms loading delay.
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                    .cacheOnDisk(true)
                    .delayBeforeLoading(50)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();
            // Author portraits fall back to the same small portrait drawable while loading, for an
            // empty URI and on failure, and are drawn with rounded corners of radius 180.
            DisplayImageOptions authorPortraitOptions = new DisplayImageOptions.Builder()
                    .cacheOnDisk(true)
                    .delayBeforeLoading(50)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .showImageOnLoading(R.drawable.ic_portrait_small)    // 图片下载前默认显示图片
                    .showImageForEmptyUri(R.drawable.ic_portrait_small)
                    .showImageOnFail(R.drawable.ic_portrait_small)
                    .displayer(new RoundedBitmapDisplayer(180))
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                listBaseThreadHolder = new ListBaseThreadHolder(mLayoutInflater.inflate(R.layout.list_thread_item_view, parent, false),
                        getActivity(),defaultOptions,authorPortraitOptions,ThreadListFragment.this);
                return listBaseThreadHolder;
            }

        };
    }

    /**
     * 获取数据
     */
    @Override
    protected void startLoadTask() {
        // Shows the loading state, then requests the first page with preload on; onRefreshTask
        // makes the same request without preload and without showing the loading state.
        requestResult(LoadingView.LoadResult.LOADING);
        loadData(0, mFilterParams, true);
    }

    //根据isHide显示或隐藏发帖按钮
    private void handlePostButtonStatus(final boolean isHide) {
        //强制代码运行在主线程(UI线程)
        if(getActivity()!=null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The button is shown only when it is currently gone and the drawer is closed,
                    // so a load that finishes while the drawer is open leaves it hidden.
                    if (isHide && floating_action_button.getVisibility() == View.VISIBLE) {
                        floating_action_button.setVisibility(View.GONE);
                    } else if (!isHide && floating_action_button.getVisibility() == View.GONE
                            && !drawerLayout.isDrawerOpen(drawer_roots)) {
                        floating_action_button.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    @Override
    protected void onRefreshTask() {
        loadData(0, mFilterParams, false);
    }

    /**
     * 获取参数传递
     * @param loading，代表刷新还是加载更多
     * @param params，过滤参数
     * @param isPreLoad,是否预加载
     */
    private void loadData(int loading, Map<String, Object> params, boolean isPreLoad) {
        // getArguments must not be null here, and it is read again on every call, so argument
        // changes take effect on the next request.
        Bundle arguments = getArguments();
        topicId = arguments.getString("topic_id");
        LogUtil.i("PPTV_BBS", "topicId->" + topicId);
        int orderby = arguments.getInt(KEY_ORDER_BY, -1);
        if (orderby != ORDER_BY_TIME && orderby != ORDER_BY_HOT) {
            throw new IllegalArgumentException();
        }
        LogUtil.i("PPTV_BBS", "orderby->" + orderby);
        Map<String, Object> paramsMap = URLConstant.getDefaultParamsMap();
        paramsMap.put("fid", topicId);
        // The same page size of 15 is given to getIpage and sent as "tpp", so the two values are
        // kept equal.
        paramsMap.put("page", getIpage(15,loading));
        paramsMap.put("tpp", 15);
        // A non-null filter map is merged over the defaults, and no "orderby" is then added from
        // the argument. Without a filter, ORDER_BY_HOT gives orderby=lastpost.
        if (null != params) {
            paramsMap.putAll(params);
        } else {
            paramsMap.put("orderby", orderby == ORDER_BY_TIME ? order_key_time : order_key_lastpost);
        }
        String apiUrl = URLConstant.getMobileBbsApiUrl("module", "postList", paramsMap);
        LogUtil.i("PPTV_BBS", "apiUrl->" + apiUrl);
        // This fragment is passed as the callback, so the result arrives in onSuccess or onFailed
        // under this tag.
        getJsonData(loading, apiUrl, "postList"+topicId, ThreadListBean.class, this, isPreLoad);
    }

    @Override
    protected void loadingData(int loading) {
        // Load-more and refresh by the base class keep the current filter and never preload.
        loadData(loading, mFilterParams, false);
    }

    /**
     * 点击item跳转详情
     * @param view
     */
    @Override
    public void onItemClick(View view) {
        // The row view's tag carries the thread entity. Integer.valueOf throws
        // NumberFormatException if the tid is not numeric.
        ThreadsVariables.ForumThreadlistEntity thread = (ThreadsVariables.ForumThreadlistEntity) view.getTag();
        if (null != thread) {
            PostDetailActivity.invoke(getActivity(), Integer.valueOf(thread.getTid()));
        }
    }

    @Override
    public void onItemLongClick(View view) {

    }

    @Override
    public void onSuccess(String tag, ThreadListBean threadListBean,int loadMore, boolean cachedData) {
        super.onSuccess(tag, threadListBean,loadMore, cachedData);
        // The post button is restored whether or not the response reports success.
        handlePostButtonStatus(false);
        if (threadListBean.isSuccess()) {
            requestResult(LoadingView.LoadResult.SUCCEED);
            // If the variables, the forum or the thread list is missing, the empty state is shown,
            // even for a load-more page.
            if (null != threadListBean.getVariables()&&null != threadListBean.getVariables().getForum()&&null != threadListBean.getVariables().getForum_threadlist()) {
                ThreadsVariables variables=threadListBean.getVariables();
                forum=variables.getForum();
                mforumTypes=variables.getThreadtypes();
                LogUtil.i("PPTV_BBS", "ThreadsVariables->"+variables.toString());
                //总条数
                setTotalCount(forum.getThreads());
                // A load-more page (loadMore == 1) over non-cached adapter data is appended as is,
                // without removing pinned threads. Every other case replaces the list and
                // refreshes the header.
                if(!getAdapter().isCachedData() && loadMore == 1){
                    getAdapter().addAll(variables.getForum_threadlist());
                    Log.d("RXM","=============MORE===========");
                    requestMoreResult(LoadingView.LoadResult.SUCCEED);
                }else{
                    if (null == variables.getForum_threadlist()
                            || variables.getForum_threadlist().isEmpty()) {
                        requestResult(LoadingView.LoadResult.EMPTY);
                    } else {
                        // firstAllThreads is the response list itself, so removeAll edits it in
                        // place. For example, 15 rows with 2 pinned leave 13 rows for the adapter
                        // and 2 for the header.
                        List<ThreadsVariables.ForumThreadlistEntity> firstAllThreads = variables.getForum_threadlist();
                        List<ThreadsVariables.ForumThreadlistEntity> topThreads = pickTopThreads(variables.getForum_threadlist());
                        if (topThreads != null && !topThreads.isEmpty()) {
                            firstAllThreads.removeAll(topThreads);
                        }
                        // The adapter is told how many rows this first page lost, none included, so its
                        // counts can account for pinned threads missing from the main list.
                        getAdapter().setRemovedTopThreads(topThreads.size());
                        //分配给主贴数据
                        Log.d("RXM","=====---------=====");
                        getAdapter().set(firstAllThreads,cachedData);
                        // May receive an empty list when the page has no pinned threads.
                        topThreadHolder.setData(topThreads);

                    }
                }
            }else{
                requestResult(LoadingView.LoadResult.EMPTY);
            }
        } else {
            // A failed status shows the error state and lets the bean show its own message.
            requestResult(LoadingView.LoadResult.ERROR);
            threadListBean.showMsgTip(getActivity());
        }
    }

    /**
     * Keeps rows whose displayorder is above zero, in their original order. The result is a new
     * list that is empty, not null, when no row qualifies; the input must be non-null.
     */
    private List<ThreadsVariables.ForumThreadlistEntity> pickTopThreads(List<ThreadsVariables.ForumThreadlistEntity> forum_threadlist) {
        List<ThreadsVariables.ForumThreadlistEntity> topThreads = new ArrayList<>();
        for (ThreadsVariables.ForumThreadlistEntity threadItem : forum_threadlist) {
            if (threadItem.getDisplayorder() > 0) {
                topThreads.add(threadItem);
            }
        }
        return topThreads;
    }

    @Override
    public void onFailed(ResponseState error, String tag,int loadMore) {
        // Only the button is restored here; the loading state is not changed by this method.
        handlePostButtonStatus(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fab_new_post) {

            // The click is recorded under the BlockPostClick column before login is checked, so it
            // is counted even when the user is sent to log in.
            final String columName = UserActionLogInfoDao.Properties.BlockPostClick.columnName;
            DaoManager.updateUserClickActionLogInfo(getActivity(), columName);

            boolean isLogin = PreUtils.getInstance(getActivity()).getLoginStatus();
            if(!isLogin){
                try {
                    // Any exception from starting login is printed instead of being thrown out of
                    // the click handler.
                    toLogin();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                // Builds the nesting passed to NewThreadActivity: one unnamed top-level item whose
                // sub-section list holds only the current forum, with its name, fid and thread
                // types.
                List<ForumItem> subSectionInfo = new ArrayList<ForumItem>();
                ForumItem subSectionItme = new ForumItem();
                if(null != forum){
                    subSectionItme.setName(forum.getName());
                    subSectionItme.setFid(forum.getFid());
                    subSectionItme.setTypes(mforumTypes);
                    subSectionInfo.add(subSectionItme);
                    List<ForumItem> forumsInfo = new ArrayList<ForumItem>();
                    ForumItem item = new ForumItem();
                    item.setName("");
                    item.setSubSectionList(subSectionInfo);
                    forumsInfo.add(item);
                    NewThreadActivity.actionStart(getActivity(),forumsInfo,ThreadListFragment.class.getSimpleName());
                    LogUtil.i("PPTV_BBS", "NewThreadActivity.actionStart ...forum.getFid()="+forum.getFid()+"item.fid"+item.getFid());
                }
            }
        }
    }

    /**
     * The stored map is used by every later load, including refresh and load-more, until replaced.
     * paramsMap must be non-null because get is called on it directly.
     */
    public void doFilter(Map<String, Object> paramsMap) {
        requestResult(LoadingView.LoadResult.LOADING);
        mFilterParams = paramsMap;
        if(null != paramsMap.get("listdisplay")){
            // A "listdisplay" entry in the filter becomes the no-image preference for the adapter
            // rows until onDestroy resets it.
            PreUtils.getInstance(getActivity()).setNoImageModel(paramsMap.get("listdisplay").toString());
        }
        // Clears the current rows before the first page of filtered results is requested.
        getAdapter().setData(null);
        loadData(0, mFilterParams,true);
    }

    private void  toLogin() {
        // The callback passes the account name and token on to autoLogin.
        PhoneUtils.getInstance().toLogin(getActivity(),0,loginCallbackListener);
    }

    private PhoneUtils.LoginCallbackListener loginCallbackListener = new PhoneUtils.LoginCallbackListener() {
        @Override
        public void calback(String loginaccountname, String mToken) {
            autoLogin(loginaccountname,mToken);
        }
    };
    private void autoLogin(final String userName, final String token) {
        Map<String, String> paramsMap = URLConstant.getStringParamsMap();
        // If either value is empty, no request is sent and a login-failure toast is shown.
        if(!(StringUtils.isEmpty(userName) ||StringUtils.isEmpty(token))){
            paramsMap.put("token",token);
            paramsMap.put("username",userName);
            String apiUrl = URLConstant.getMbBbsApiUrl("ppLogin");
            try {
                // The URL is decoded as UTF-8; if decoding throws, the undecoded URL is used.
                apiUrl =  URLDecoder.decode(apiUrl, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                LogUtil.e("PPTV_BBS", "UnsupportedEncodingException: ", e);
            }
            getPostJsonData(0,apiUrl, "ppLogin", paramsMap, "ppLogin", ProfileBean.class,
                    new BaseActivity.RequestCallBack<ProfileBean>() {
                        @Override
                        public void onRequestStart(String tag,int loadMore) {
                        }

                        @Override
                        public void onSuccess(String tag, ProfileBean profileBean, int loadMore, boolean cachedData) {
                            if(profileBean.isSuccess()){
                                // A successful response with the message "passport_token expired"
                                // asks for a new token through the same callback, which leads back
                                // into autoLogin.
                                if (("passport_token expired").equals(profileBean.getPMessage().getMessageval())) {
                                    PhoneUtils.getInstance().getPhoneAcconutToken(getActivity(),token,loginCallbackListener);
                                }else{
                                    // Otherwise the user entity is saved, the uid, name, login
                                    // status and token are stored in preferences, the login
                                    // broadcast is sent, and the profile is synced.
                                    DaoManager.insertLoginUserEntity(getActivity(),profileBean.getVariables().getSpace());
                                    PreUtils.getInstance(getActivity()).setLoginUid(profileBean.getVariables().getSpace().getUid());
                                    PreUtils.getInstance(getActivity()).setLoninUserName(profileBean.getVariables().getSpace().getUsername());
                                    PreUtils.getInstance(getActivity()).setLoginStatus(true);
                                    PreUtils.getInstance(getActivity()).setLoginToken(token);
                                    getActivity().sendBroadcast(new Intent("com.ixraren.bbs.login"));
                                    ToastUtil.showS(getActivity(), R.string.login_success);
                                    syncMyProfileMsg();
                                }
                            }
                        }

                        @Override
                        public void onFailed(ResponseState error,String tag,int loadMore) {
                        }
                    });
        }else{
            ToastUtil.showMessage(getActivity(), R.string.login_failure);
        }
    }

    @Override
    public void onDestroy() {
        // Clears any no-image mode chosen through a filter so it does not outlast this fragment.
        PreUtils.getInstance(getActivity()).setNoImageModel("");
        super.onDestroy();
    }

    private void syncMyProfileMsg() {
        Map<String, Object> paramsMap = URLConstant.getDefaultParamsMap();
        String apiUrl = URLConstant.getMbBbsApiUrl("profile",  paramsMap);
        // The profile request is sent with a null result class and a null callback, so nothing in
        // this class handles its response.
        getJsonData(0, apiUrl, "profile", null,null, false);
    }
}
