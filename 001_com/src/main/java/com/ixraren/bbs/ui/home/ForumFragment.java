/*
 * Shows the forum's sections as a list fetched from the "cateSection" module, with each parent
 * section's sub-sections grouped two to a row, and owns the host activity's new-post button.
 * startLoadTask runs the first load with loadMore 0, and a tap on the error footer reloads with
 * loadMore 1. The success callback turns the response into ForumInfo rows for the adapter. It also
 * keeps the top-level items in forumsInfo and in the shared RequestConstant.mainForumList. For a
 * user who is not logged in, the button starts a phone login whose callback posts the token to
 * "ppLogin", stores the returned profile, broadcasts a login intent and then requests the profile.
 */
package com.ixraren.bbs.ui.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ixraren.bbs.R;
import com.ixraren.bbs.common.RequestConstant;
import com.ixraren.bbs.common.URLConstant;
import com.ixraren.bbs.db.DaoManager;
import com.ixraren.bbs.db.UserActionLogInfoDao;
import com.ixraren.bbs.holder.ListForumHolder;
import com.ixraren.bbs.model.ForumBean;
import com.ixraren.bbs.model.ForumInfo;
import com.ixraren.bbs.model.ForumItem;
import com.ixraren.bbs.model.ForumVariables;
import com.ixraren.bbs.model.ProfileBean;
import com.ixraren.bbs.model.ResponseState;
import com.ixraren.bbs.ui.base.BaseActivity;
import com.ixraren.bbs.ui.base.BaseAdapter;
import com.ixraren.bbs.ui.base.BaseFragment;
import com.ixraren.bbs.ui.base.BaseNoRefreshAdapter;
import com.ixraren.bbs.ui.forum.NewThreadActivity;
import com.ixraren.bbs.util.CommonUtils;
import com.ixraren.bbs.util.LogUtil;
import com.ixraren.bbs.util.PhoneUtils;
import com.ixraren.bbs.util.PreUtils;
import com.ixraren.bbs.util.RecyclerViewStateUtils;
import com.ixraren.bbs.util.StringUtils;
import com.ixraren.bbs.util.ToastUtil;
import com.ixraren.bbs.util.UIUtils;
import com.ixraren.bbs.widget.LoadingView;
import com.ixraren.bbs.widget.recyclerview.LoadingFooter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ForumFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in inflateView; createAdapter hands it to the adapter, so inflateView must run before
     * onViewCreated.
     */
    protected RecyclerView mRecyclerView = null;
    protected BaseNoRefreshAdapter dataAdapter;
    protected int PAGESIZE = 0;
    /**
     * Holds the number of rows built by the last handleData, not the number of sections.
     */
    protected long totalCount = 0;
    FloatingActionButton mNewPostActionButton;
    protected LayoutInflater mLayoutInflater;
    /**
     * Top-level items from the last successful response; null until one arrives, and passed as is
     * to the new-thread screen.
     */
    private List<ForumItem> forumsInfo;

    /**
     * Also initialises mLayoutInflater, which onCreateViewHolder depends on; called from
     * onViewCreated, when getActivity() is available.
     */
    protected BaseNoRefreshAdapter createAdapter() {
        mLayoutInflater = LayoutInflater.from(getActivity());
        return new BaseNoRefreshAdapter(getActivity(), mRecyclerView) {
            // One options object shared by every holder: images are cached in memory and on disk,
            // decoded as RGB_565 (two bytes per pixel instead of four), and the default icon shows
            // while loading, for an empty URI and on failure.
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                    .cacheOnDisk(true).delayBeforeLoading(50)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .showImageOnLoading(R.drawable.icon_defualt)
                    .showImageForEmptyUri(R.drawable.icon_defualt)
                    .showImageOnFail(R.drawable.icon_defualt)
                    .cacheInMemory(true).cacheOnDisk(true)
                    .considerExifParams(true).build();

            // Every row uses the same layout; the view type argument is ignored.
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int arg1) {
                return new ListForumHolder(mLayoutInflater.inflate(R.layout.list_forum_item_view,
                        parent, false), getActivity(), defaultOptions);
            }
        };
    }

    public BaseAdapter getAdapter() {
        return dataAdapter;
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        // The two-argument inflate attaches the layout to container when container is not null and
        // returns container, so the lookup below searches that parent.
        View rootView = inflater.inflate(R.layout.layout_forum_recycleview, container);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.forum_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The button is looked up in the host activity's layout rather than this fragment's view,
        // so the activity must contain fab_new_post or the next line throws a
        // NullPointerException.
        mNewPostActionButton = (FloatingActionButton) getActivity().findViewById(R.id.fab_new_post);
        mNewPostActionButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dataAdapter = createAdapter();
        if (null != dataAdapter) {
            mRecyclerView.setAdapter(dataAdapter);
        }
    }

    /**
     * Maps a load result to the list footer on the UI thread: ERROR shows a network-error footer
     * whose tap retries through mFooterClick, SUCCEED restores the normal footer, LOADING shows a
     * spinner, and any other result leaves the footer unchanged.
     */
    public void requestMoreResult(final LoadingView.LoadResult loadResult) {
        UIUtils.post(new Runnable() {
            @Override
            public void run() {
                if (loadResult == LoadingView.LoadResult.ERROR) {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, PAGESIZE,
                            LoadingFooter.State.NetWorkError, mFooterClick);
                } else if (loadResult == LoadingView.LoadResult.SUCCEED) {
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                } else if (loadResult == LoadingView.LoadResult.LOADING) {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView,
                            PAGESIZE, LoadingFooter.State.Loading, null);
                }
            }
        });
    }

    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        public void onClick(View v) {
            loadData();
        }
    };

    /**
     * Checks connectivity before retrying. With a network it shows the loading footer and reloads
     * with loadMore 1, so a failure lands back on the footer. Without one it shows a toast and an
     * error footer, which again offers a retry.
     */
    private void loadData() {
        UIUtils.post(new Runnable() {
            @Override
            public void run() {
                if (CommonUtils.hasNetwork(UIUtils.getContext())) {
                    requestMoreResult(LoadingView.LoadResult.LOADING);
                    loadingData(1);
                } else {
                    ToastUtil.showMessage(R.string.load_error);
                    requestMoreResult(LoadingView.LoadResult.ERROR);
                }
            }
        });
    }

    private void loadingData(int loading) {
        loadData(loading);
    }

    @Override
    protected void startLoadTask() {
        requestResult(LoadingView.LoadResult.LOADING);
        loadData(0);
    }

    /**
     * The tag "cateSection" is returned in each callback; cachedData in onSuccess tells whether
     * the response came from cache and is forwarded to the adapter.
     */
    private void loadData(int loading) {
        Map<String, Object> paramsMap = URLConstant.getDefaultParamsMap();
        String apiUrl = URLConstant.getMobileBbsApiUrl("module", "cateSection", paramsMap);
        getJsonData(loading, apiUrl, "cateSection", apiUrl, ForumBean.class, new BaseActivity.RequestCallBack<ForumBean>() {
            @Override
            public void onRequestStart(String tag, int loadMore) {
            }

            @Override
            public void onSuccess(String tag, ForumBean t, int loadMore, boolean cachedData) {
                // SUCCEED is set first so the EMPTY calls below can override it; when isSuccess()
                // is false the state stays SUCCEED and only the message tip is shown.
                requestResult(LoadingView.LoadResult.SUCCEED);
                if (t.isSuccess()) {
                    if (t.getVariables() != null) {
                        List<ForumItem> forumList = t.getVariables().getData();
                        if (forumList == null || forumList.isEmpty()) {
                            requestResult(LoadingView.LoadResult.EMPTY);
                        } else {
                            handleData(t.getVariables(), cachedData);

                        }
                    } else {
                        requestResult(LoadingView.LoadResult.EMPTY);
                    }

                } else {
                    t.showMsgTip(getActivity());
                }
            }

            @Override
            public void onFailed(ResponseState error, String tag, int loadMore) {
                // loadMore is 1 only on the footer-retry path, so only those failures go to the
                // footer.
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
     * Rebuilds the rows from scratch. The shared mainForumList is cleared first, then refilled
     * with every top-level item, including items without sub-sections; those add no rows. Example:
     * a parent with children A, B, C yields two rows, (A, B) with the parent title shown and (C)
     * with an empty second slot.
     */
    private void handleData(ForumVariables formVariables, boolean cachedData) {
        LogUtil.i("PPTV_BBS", "Entry handleData...");
        forumsInfo = formVariables.getData();
        RequestConstant.mainForumList.clear();
        List<ForumInfo> lists = new ArrayList<ForumInfo>();
        for (int i = 0; i < forumsInfo.size(); i++) {
            ForumItem item = forumsInfo.get(i);
            LogUtil.i("PPTV_BBS", "item.getTitle" + item.getName());
            RequestConstant.mainForumList.add(item);
            List<ForumItem> itemChildren = item.getSubSectionList();
            if (null != itemChildren && !itemChildren.isEmpty()) {
                // each row holds up to two sub-sections
                for (int j = 0; j < itemChildren.size(); j++) {
                    ForumItem c1 = itemChildren.get(j);
                    ForumInfo forumInfo = new ForumInfo();
                    // Only the first row of each parent shows the parent's title, so the title
                    // acts as a group header.
                    if (j == 0)
                        forumInfo.setShowTitle(true);
                    forumInfo.setPtitle(item.getName());
                    forumInfo.setPid(item.getFid());
                    forumInfo.setTypes1(c1.getTypes());
                    forumInfo.setId1(c1.getFid());
                    forumInfo.setTitle1(c1.getName());
                    forumInfo.setBgpic1(c1.getSectionIcon());
                    forumInfo.setSection_url1(c1.getSectionUrl());
                    // Moves to the second slot; together with the loop's own j++, each pass
                    // consumes two children.
                    j += 1;
                    if (j < itemChildren.size()) {
                        ForumItem c2 = itemChildren.get(j);
                        forumInfo.setId2(c2.getFid());
                        forumInfo.setTitle2(c2.getName());
                        forumInfo.setTypes2(c2.getTypes());
                        forumInfo.setBgpic2(c2.getSectionIcon());
                        forumInfo.setSection_url2(c2.getSectionUrl());
                    }
                    lists.add(forumInfo);
                }
            }
        }

        totalCount = lists.size();
        // Replaces the adapter's contents and passes on whether the data came from cache.
        getAdapter().set(lists, cachedData);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the adapter release its resources along with the fragment.
        if (null != dataAdapter)
            dataAdapter.onDestroy();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_new_post:
                // The click is logged before the login check, so every tap is counted whether or
                // not the user is logged in.
                String columName = UserActionLogInfoDao.Properties.ForumPostButton.columnName;
                DaoManager.updateUserClickActionLogInfo(getActivity(), columName);
                boolean isLogin = PreUtils.getInstance(getActivity()).getLoginStatus();
                if (!isLogin) {
                    try {
                        // Any exception from starting the login flow is printed and swallowed,
                        // leaving the user on this screen.
                        toLogin();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // forumsInfo is null here if no section list has loaded yet.
                    NewThreadActivity.actionStart(getActivity(), forumsInfo, ForumFragment.class.getSimpleName());
                }
                break;
            default:
                break;
        }
    }

    private void toLogin() {
        // The login result arrives through loginCallbackListener, which hands the account name and
        // token to autoLogin.
        PhoneUtils.getInstance().toLogin(getActivity(), 0, loginCallbackListener);
    }

    private PhoneUtils.LoginCallbackListener loginCallbackListener = new PhoneUtils.LoginCallbackListener() {
        @Override
        public void calback(String loginaccountname, String mToken) {
            autoLogin(loginaccountname, mToken);
        }
    };


    /**
     * Both userName and token must be non-empty, or only a failure toast is shown. If UTF-8
     * decoding throws, the error is logged and the undecoded URL is used.
     */
    private void autoLogin(String userName, final String token) {
        Map<String, String> paramsMap = URLConstant.getStringParamsMap();
        if (!StringUtils.isEmpty(userName) && !StringUtils.isEmpty(token)) {
            paramsMap.put("token", token);
            paramsMap.put("username", userName);
            String apiUrl = URLConstant.getMbBbsApiUrl("ppLogin");
            try {
                apiUrl = URLDecoder.decode(apiUrl, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                LogUtil.e("PPTV_BBS", "UnsupportedEncodingException: ", e);
            }
            getPostJsonData(0, apiUrl, "ppLogin", paramsMap, "ppLogin", ProfileBean.class, new BaseActivity.RequestCallBack<ProfileBean>() {
                @Override
                public void onRequestStart(String tag, int loadMore) {

                }

                @Override
                public void onSuccess(String tag, ProfileBean p, int loadMore, boolean cachedData) {

                    if (p.isSuccess()) {
                        // A successful response can still carry the "passport_token expired"
                        // message. In that case a fresh token is requested with the same listener,
                        // which calls autoLogin again.
                        if ("passport_token expired".equals(p.getPMessage().getMessageval())) {
                            PhoneUtils.getInstance().getPhoneAcconutToken(getActivity(), token, loginCallbackListener);
                        } else {
                            // The user is stored in the database and preferences before the
                            // broadcast, so receivers of com.ixraren.bbs.login read the new login
                            // state.
                            DaoManager.insertLoginUserEntity(getActivity(), p.getVariables().getSpace());
                            PreUtils.getInstance(getActivity()).setLoginUid(p.getVariables().getSpace().getUid());
                            PreUtils.getInstance(getActivity()).setLoninUserName(p.getVariables().getSpace().getUsername());
                            PreUtils.getInstance(getActivity()).setLoginStatus(true);
                            PreUtils.getInstance(getActivity()).setLoginToken(token);
                            getActivity().sendBroadcast(new Intent("com.ixraren.bbs.login"));
                            ToastUtil.showS(getActivity(), R.string.login_success);
                            syncMyProfileMsg();
                        }
                    }

                }

                // Login failures are ignored: no toast is shown and no state changes.
                @Override
                public void onFailed(ResponseState error, String tag, int loadMore) {
                }
            });
        } else {
            ToastUtil.showMessage(getActivity(), R.string.login_failure);
        }
    }

    private void syncMyProfileMsg() {
        Map<String, Object> paramsMap = URLConstant.getDefaultParamsMap();
        String apiUrl = URLConstant.getMbBbsApiUrl("profile", paramsMap);
        // No callback or bean class is passed, so this fragment takes no action on the profile
        // response itself.
        getJsonData(0, apiUrl, "profile", null, null, false);
    }
}
