/*
 * Fetches a user profile from the "profile" API and fills the profile views. startLoadTask shows
 * the loading state and sends the request, adding the uid from the fragment arguments only when it
 * is nonzero. onSuccess sets ERROR or SUCCEED, and on success handleData stores the bean and fills
 * every field. The group type chooses between a group title badge and a member level panel with a
 * progress bar. The posts row logs each tap and, once a profile has been stored, opens
 * MyThreadActivity for that user.
 */
package com.ixraren.bbs.ui.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.ixraren.bbs.R;
import com.ixraren.bbs.common.URLConstant;
import com.ixraren.bbs.db.DaoManager;
import com.ixraren.bbs.db.UserActionLogInfoDao;
import com.ixraren.bbs.db.UserEntiy;
import com.ixraren.bbs.model.ProfileBean;
import com.ixraren.bbs.model.ResponseState;
import com.ixraren.bbs.ui.base.BaseActivity;
import com.ixraren.bbs.ui.base.BaseFragment;
import com.ixraren.bbs.ui.mythread.MyThreadActivity;
import com.ixraren.bbs.util.StringUtils;
import com.ixraren.bbs.widget.LoadingView;

import java.util.Map;

public class UserProfileFragment extends BaseFragment implements BaseActivity.RequestCallBack<ProfileBean> {
    private ImageView ivAvator;
    private TextView tvUserName;
    private TextView tvLevel;
    private TextView tvLevelName;
    private TextView tvPostNum;
    private TextView tvIntegralNum;
    private TextView tvGoldNum;
    private TextView tvSignDays;
    private TextView tvLastDate;
    private TextView tvRigDate;
    private ProgressBar pbLevel;
    private TextView tvGroupTitle;
    private LinearLayout llMember_level;
    private LinearLayout llLogindPost;

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.layout_userprofile, container);
        llMember_level = (LinearLayout) rootView.findViewById(R.id.llMember_level);
        llLogindPost = (LinearLayout)rootView.findViewById(R.id.llLogindPost);
        llLogindPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every tap is logged to the user action table first, even before the profile has
                // loaded.
                String columName = UserActionLogInfoDao.Properties.UserProfilePostClick.columnName;
                DaoManager.updateUserClickActionLogInfo(getActivity(),columName);
                // profileBean stays null until handleData runs, so taps before a successful
                // response only log; the space uid string is parsed to int for MyThreadActivity.
                if (profileBean!=null){
                    Intent mIntent = new Intent(getActivity(), MyThreadActivity.class);
                    mIntent.putExtra("uid", Integer.parseInt(profileBean.getVariables().getSpace().getUid()));
                    mIntent.putExtra("uName",profileBean.getVariables().getSpace().getUsername());
                    startActivity(mIntent);
                }
            }
        });
        ivAvator = (ImageView) rootView.findViewById(R.id.ivAvator);
        tvUserName = (TextView) rootView.findViewById(R.id.tvUserName);
        tvLevel = (TextView) rootView.findViewById(R.id.tvLevel);
        tvLevelName = (TextView) rootView.findViewById(R.id.tvLevelName);
        tvPostNum = (TextView) rootView.findViewById(R.id.tvPostNum);
        tvIntegralNum = (TextView) rootView.findViewById(R.id.tvIntegralNum);
        tvGoldNum = (TextView) rootView.findViewById(R.id.tvGoldNum);
        tvSignDays = (TextView) rootView.findViewById(R.id.tvSignDays);
        tvLastDate = (TextView) rootView.findViewById(R.id.tvLastDate);
        tvRigDate = (TextView) rootView.findViewById(R.id.tvRigDate);
        pbLevel = (ProgressBar) rootView.findViewById(R.id.pbLevel);
        tvGroupTitle = (TextView) rootView.findViewById(R.id.tvGroupTitle);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Avatar options: rounded with radius 180, RGB_565 bitmaps, the small placeholder drawable
        // for loading, empty URI and failure, and caching in memory and on disk.
        defaultOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .delayBeforeLoading(50)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(180))
                .showImageOnLoading(R.drawable.ic_tx_small)
                .showImageForEmptyUri(R.drawable.ic_tx_small)
                .showImageOnFail(R.drawable.ic_tx_small)
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) //设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) //是否考虑JPEG图像EXIF参数（旋转，翻转）
                .build();
    }

    private DisplayImageOptions defaultOptions;

    @Override
    protected void startLoadTask() {
        super.startLoadTask();
        // The loading view is set before the request and stays until onSuccess or onFailed chooses
        // the next state.
        requestResult(LoadingView.LoadResult.LOADING);
        getUserProfileData(0);
    }

    private void getUserProfileData(int loading) {
        Bundle arguments = getArguments();
        Map<String, Object> paramsMap = URLConstant.getDefaultParamsMap();
        // The uid comes from the arguments set by UserProfileActivity; 0 means none was given.
        int uid = arguments.getInt(UserProfileActivity.USER_ID, 0);
        if (uid != 0)
            paramsMap.put(UserProfileActivity.USER_ID, uid);
        String apiUrl = URLConstant.getMbBbsApiUrl("profile", paramsMap);
        getJsonData(loading, apiUrl, "profile", apiUrl, ProfileBean.class, this, false);
    }

    @Override
    public void onRequestStart(String tag, int loadMore) {
    }



    private ProfileBean profileBean;
    @Override
    public void onSuccess(String tag, ProfileBean t, int loadMore, boolean cachedData) {
        // An unsuccessful response or one without variables sets ERROR and shows the response's
        // own message; the views keep their previous content.
        if (!t.isSuccess() || t.getVariables() == null) {
            requestResult(LoadingView.LoadResult.ERROR);
            t.showMsgTip(getActivity());
            return;
        } else {
            requestResult(LoadingView.LoadResult.SUCCEED);
        }
        handleData(t,cachedData);
    }

    private void handleData(ProfileBean profileBean, boolean cachedData) {
        if (profileBean != null) {
            // Storing the bean here is what lets the posts row open the thread list.
            this.profileBean = profileBean;
            ImageLoader.getInstance().displayImage(profileBean.getVariables().getSpace().getPassport_avatar(), ivAvator, defaultOptions);
            tvUserName.setText(StringUtils.getNickName(profileBean.getVariables().getSpace().getUsername()));

            // An empty extcredits2 shows 0 instead of a blank field.
            String extcredits = profileBean.getVariables().getSpace().getExtcredits2();
            if (StringUtils.isEmpty(extcredits)) {
                tvGoldNum.setText("0");
            } else {
                tvGoldNum.setText(extcredits);
            }

            UserEntiy userEntiy = profileBean.getVariables().getSpace();

            /**
             * 用户等级
             */
            if (userEntiy.getGroup()!=null){
                // The group type picks the layout: system and special show the title badge with
                // their own background and hide the level panel, while member shows the level
                // panel instead. Any other type, or a null type or group, leaves both views
                // unchanged.
                String type = userEntiy.getGroup().getType();
                if (type != null) {
                    if (type.contentEquals("system")) {
                        llMember_level.setVisibility(View.GONE);
                        tvGroupTitle.setVisibility(View.VISIBLE);
                        tvGroupTitle.setText(userEntiy.getGroup().getGrouptitleapp());
                        tvGroupTitle.setBackgroundResource(R.drawable.bg_system);
                    } else if (type.contentEquals("special")) {
                        llMember_level.setVisibility(View.GONE);
                        tvGroupTitle.setVisibility(View.VISIBLE);
                        tvGroupTitle.setText(userEntiy.getGroup().getGrouptitleapp());
                        tvGroupTitle.setBackgroundResource(R.drawable.bg_special);
                    } else if (type.contentEquals("member")) {
                        tvGroupTitle.setVisibility(View.GONE);
                        llMember_level.setVisibility(View.VISIBLE);
                        tvLevelName.setText(userEntiy.getGroup().getGrouptitleapp());
                        tvLevel.setText(userEntiy.getGroup().getLevel());
                        // creditslower and credits arrive as strings and are parsed to int here.
                        int creditslower = Integer.valueOf(userEntiy.getGroup().getCreditslower());
                        int credits = Integer.valueOf(userEntiy.getCredits());
                        if (credits > 0) {
                            tvIntegralNum.setText(String.valueOf(credits));
                            // Progress is credits as a percentage of creditslower: 150 credits
                            // against 200 gives 150 * 100 / 200 = 75. The bar stays at 0 when
                            // creditslower is not positive or when credits already reach it, for
                            // example 250 against 200.
                            if(creditslower > 0 && creditslower > credits){
                                pbLevel.setProgress(credits * 100 / creditslower);
                            }else{
                                pbLevel.setProgress(0);
                            }
                        } else {
                            // Zero or negative credits display 0 with an empty bar.
                            tvIntegralNum.setText("0");
                            pbLevel.setProgress(0);
                        }
                    }
                }
            }

            /**
             *  上次访问  最后活动
             */
            String lastvisit = profileBean.getVariables().getSpace().getLastvisit();
            // An empty last visit or last activity shows placeholder text; note that tvRigDate
            // receives the last activity value.
            tvLastDate.setText(StringUtils.isEmpty(lastvisit) ? "未知" : lastvisit);
            String lastactivity = profileBean.getVariables().getSpace().getLastactivity();
            tvRigDate.setText(StringUtils.isEmpty(lastactivity) ? "未知" : lastactivity);
            tvPostNum.setText(profileBean.getVariables().getSpace().getPosts());
        }
    }

    @Override
    public void onFailed(ResponseState error, String tag, int loadMore) {
        // A failed request sets ERROR and shows the error's message tip; earlier profile content
        // stays on screen.
        requestResult(LoadingView.LoadResult.ERROR);
        error.showMsgTip(getActivity());
    }
}
