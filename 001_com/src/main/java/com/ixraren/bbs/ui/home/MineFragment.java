/*
 * Shows either the signed-in user's profile panel or a logged-out prompt, and drives the daily
 * sign-in, login and avatar refresh for it. User data is read from the local database using the
 * uid stored in PreUtils, and updateUiCode pushes it into the views. Network callbacks and a
 * broadcast receiver change state by saving data or by posting what-codes to mHander, which makes
 * the view changes. Login goes from toLogin through PhoneUtils and loginCallbackListener into
 * autoLogin, which saves the user and preferences, refreshes the views and then fetches the full
 * profile through syncMyProfileMsg. The receiver is registered during inflation in initView and
 * unregistered in onDestroyView, so those two calls must stay paired.
 */
package com.ixraren.bbs.ui.home;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ixraren.bbs.R;
import com.ixraren.bbs.common.URLConstant;
import com.ixraren.bbs.db.DaoManager;
import com.ixraren.bbs.db.PaulsignEntity;
import com.ixraren.bbs.db.UserActionLogInfoDao;
import com.ixraren.bbs.db.UserEntiy;
import com.ixraren.bbs.model.ExistNews;
import com.ixraren.bbs.model.ProfileBean;
import com.ixraren.bbs.model.ResponseState;
import com.ixraren.bbs.model.SignInfo;
import com.ixraren.bbs.network.NetworkManager;
import com.ixraren.bbs.ui.base.BaseActivity;
import com.ixraren.bbs.ui.base.BaseFragment;
import com.ixraren.bbs.ui.forum.CollectActivity;
import com.ixraren.bbs.ui.mythread.MyThreadActivity;
import com.ixraren.bbs.util.CommonUtils;
import com.ixraren.bbs.util.DialogUtils;
import com.ixraren.bbs.util.LogUtil;
import com.ixraren.bbs.util.PhoneUtils;
import com.ixraren.bbs.util.PreUtils;
import com.ixraren.bbs.util.StringUtils;
import com.ixraren.bbs.util.ToastUtil;
import com.ixraren.bbs.widget.CircularImageView;
import com.ixraren.bbs.widget.LoadingView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Locale;
import java.util.Map;

/**
 * 我的
 */
@SuppressLint({"InflateParams", "HandlerLeak"})
public class MineFragment extends BaseFragment implements OnClickListener {
    private static final String TAG =MineFragment.class.getSimpleName();

    // What-codes handled by mHander.handleMessage; each value must stay distinct from the others
    // it switches on, including UPDATE_AVATOR_COE and the two point codes below.
    private static final int LOGINPANEL_VISIBLE_CODE =2;
    private static final int UNLOGINPANEL_VISIBEL_CODE=3;
    private static final  int UPDATE_UI_CODE=1;
    private static final int UPDATE_SIGNINFO_CODE=6;
    // Broadcast actions the receiver listens for: logout shows the logged-out panel, login shows
    // the logged-in panel and refills it, new_point hides the message dot, and refresh reloads the
    // avatar from the stored local path.
    public static final String LOGOUT_ACTION = "com.ixraren.bbs.logout";
    public static final String LOGIN_ACTION = "com.ixraren.bbs.login";
    public static final String POINT_ACTION="com.ixraren.bbs.new_point";
    public static final String REFRESH_ACTION = "com.ixraren.bbs.refresh";
    public static final int CAMARA_CODE = 5;
    public static final int PICTRUE_CODE = 7;
    // Request code handed to PhoneUtils.toLogin with loginCallbackListener.
    private static final int LOGIN_RESULT_CODE = 4;
    public static final int UPDATE_AVATOR_COE=8;
    public static final int UPDATE_POINT_VISIBLE_COE=9;
    public static final int UPDATE_POINT_GONE_COE=10;
    public static final int POIONT_CODE = 11;

    private View mView;
    // llLoginPanel and llUnLoginPanel are always switched as a pair, one VISIBLE and the other
    // GONE; llMember_level holds the level name, level number and progress bar shown only for the
    // "member" group type.
    private LinearLayout llLoginPanel,llUnLoginPanel,llUnlogindPost,llLogindPost,llMember_level;
    private TextView tvUserName,tvLevel,tvLevelName,tvPb,tvSignDay,tvPostNum,tvIntegralNum,tvGoldNum,tvGroupTitle;
    private Button btnSign;
    private CircularImageView ivAvator;//个人头像
    // Badge drawn over the avatar; it is shown while a locally chosen avatar is displayed, and its
    // drawable depends on the device locale.
    private ImageView ivAvatorShenhe;
    // Dot marking new messages; shown when existNews reports a count above zero and hidden on
    // logout or a new_point broadcast.
    private ImageView ivPoint;
    private ProgressBar pbLevel;
    // In-memory copy of the logged-in user; updateUiCode reloads it from the database, and
    // getOrUpdateSign changes its sign-in entity in place before UPDATE_SIGNINFO_CODE reads it.
    private UserEntiy userEntiy;
    // Overlay shown during sign-in and login requests; tvPb inside it carries the progress text.
    private RelativeLayout loaddingView;
    // Set by the receiver just before it posts UPDATE_AVATOR_COE, so the handler reads the path
    // that came with that broadcast.
    private String avatorPath;			  // 头像本地路径
    // RGB_565 stores each pixel in two bytes instead of four, and ic_tx_small fills in while
    // loading, for an empty URI and on failure; images are cached in memory and on disk and are
    // not scaled.
    protected DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).delayBeforeLoading(50)
            .bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.ic_tx_small)
            .showImageForEmptyUri(R.drawable.ic_tx_small).showImageOnFail(R.drawable.ic_tx_small)
            .imageScaleType(ImageScaleType.NONE).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true).build();

    // initView runs here so every widget field is bound and the receiver registered before
    // onViewCreated attaches the click listeners.
    @Override
	protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        mView = inflater.inflate(R.layout.fragment_mine, container);
        initView(mView);
        return mView;
    }
    @Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initListner must run after initView because it uses mView, llUnlogindPost, llLogindPost
        // and btnSign.
        super.onViewCreated(view, savedInstanceState);
        initListner();
    }
    private void initView(View mView) {
        loaddingView = (RelativeLayout) mView.findViewById(R.id.loaddingView);
        llLoginPanel =(LinearLayout)mView.findViewById(R.id.llLoginPanel);
        llUnLoginPanel=(LinearLayout)mView.findViewById(R.id.llUnloginPanel);
        llUnlogindPost=(LinearLayout)mView.findViewById(R.id.llUnlogindPost);
        llLogindPost=(LinearLayout)mView.findViewById(R.id.llLogindPost);
        llMember_level=(LinearLayout)mView.findViewById(R.id.llMember_level);
        ivPoint= (ImageView) mView.findViewById(R.id.ivPoint);
        ivAvator =(CircularImageView)mView.findViewById(R.id.ivAvator);
        ivAvatorShenhe =(ImageView) mView.findViewById(R.id.ivAvatorShenhe);
        // Chooses the locale-specific badge image once when the view is built.
        ivAvatorShenhe.setImageResource(avatorReviewDrawableResId());
        tvUserName=(TextView)mView.findViewById(R.id.tvUserName);
        tvLevel =(TextView)mView.findViewById(R.id.tvLevel);
        tvLevelName =(TextView)mView.findViewById(R.id.tvLevelName);
        tvPb =(TextView)mView.findViewById(R.id.tvPb);
        pbLevel=(ProgressBar) mView.findViewById(R.id.pbLevel);
        btnSign=(Button) mView.findViewById(R.id.btnSign);
        tvSignDay =(TextView)mView.findViewById(R.id.tvSignDay);
        tvPostNum =(TextView)mView.findViewById(R.id.tvPostNum);
        tvIntegralNum =(TextView)mView.findViewById(R.id.tvIntegralNum);
        tvGoldNum =(TextView)mView.findViewById(R.id.tvGoldNum);
        tvGroupTitle =(TextView)mView.findViewById(R.id.tvGroupTitle);
        // The stored login flag picks the starting panel, and only the logged-in case fills the
        // views from the database.
        if (PreUtils.getInstance(getActivity()).getLoginStatus()) {
            llLoginPanel.setVisibility(View.VISIBLE);
            llUnLoginPanel.setVisibility(View.GONE);
            updateUiCode();
        } else {
            llLoginPanel.setVisibility(View.GONE);
            llUnLoginPanel.setVisibility(View.VISIBLE);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(LOGOUT_ACTION);
        filter.addAction(LOGIN_ACTION);
        filter.addAction(POINT_ACTION);
        filter.addAction(REFRESH_ACTION);
        // Registered on every view creation and balanced by the unregister in onDestroyView;
        // unregistering a receiver that is not registered throws IllegalArgumentException.
        getActivity().registerReceiver(receiver , filter);
        ivAvator.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records the click in the user-action log column for the portrait before opening
                // the avatar dialog.
                String columName= UserActionLogInfoDao.Properties.MinePortrait.columnName;
                DaoManager.updateUserClickActionLogInfo(getActivity(),columName);
                DialogUtils.updateAvatorDialog(getActivity());
            }
        });
    }
    @Override
	public void onDestroyView() {
        // Runs before super so the receiver stops before the view is torn down; later broadcasts
        // would otherwise post work against released views.
        getActivity().unregisterReceiver(receiver);
        super.onDestroyView();
    }
    // Reloads the user from the database by the stored uid and fills the avatar, name, gold,
    // sign-in row, post count and group section; if no user row is found, every view keeps its
    // current content.
    private void updateUiCode() {
        // 是否有新消息
        if (PreUtils.getInstance(getActivity()).getLoginStatus()) {
            // Starts the asynchronous unread-message check, which can later show ivPoint through
            // the handler.
            isHaveNew();
        }
        userEntiy = DaoManager.getLoginUserEntity(getActivity(), PreUtils.getInstance(getActivity()).getloginUid());
        if (userEntiy != null) {
            String avater = userEntiy.getPassport_avatar();
            // A relative avatar value gets the passport avatar host prepended, so "ab/12.jpg"
            // becomes the host base followed by "ab/12.jpg"; values starting with "http",
            // including "https", are kept as they are, and null stays null.
            if (avater!=null&&!avater.startsWith("http")) {
                avater = "http://avatar.passport.example/" + avater;
            }
            // Only the in-memory entity is changed here; nothing in this method writes it back to
            // the database.
            userEntiy.setPassport_avatar(avater);
            // Status 0 together with a non-empty local path shows the local file and the badge;
            // status 0 without a local path, and any other status, show the remote avatar and hide
            // the badge.
            if (PreUtils.getInstance(getActivity()).getAvatorStatus() == 0) {
                ivAvatorShenhe.setVisibility(View.VISIBLE);
                String tempAvator = PreUtils.getInstance(getActivity()).getAvator();
                if (!StringUtils.isEmpty(tempAvator)) {
                    ImageLoader.getInstance().displayImage("file://" + PreUtils.getInstance(getActivity()).getAvator(),
                            ivAvator, defaultOptions);
                } else {
                    ivAvatorShenhe.setVisibility(View.GONE);
                    ImageLoader.getInstance().displayImage(userEntiy.getPassport_avatar(), ivAvator, defaultOptions);
                }
            } else {
                ivAvatorShenhe.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(userEntiy.getPassport_avatar(), ivAvator, defaultOptions);
            }
            String nikeName = userEntiy.getNickname();
            if (StringUtils.isEmpty(nikeName)) {
                tvUserName.setText(userEntiy.getUsername());
            } else {
                tvUserName.setText(nikeName);
            }
            // An empty gold value shows "0" instead of a blank field.
            String extcredits = userEntiy.getExtcredits2();
            if (StringUtils.isEmpty(extcredits)) {
                tvGoldNum.setText("0");
            } else {
                tvGoldNum.setText(extcredits);
            }
            // The streak line and the sign-in state come from the stored sign-in entity; when it
            // or its streak is missing, the button is left enabled and tvSignDay keeps its old
            // text.
            if (userEntiy.getPaulsign() != null && !StringUtils.isEmpty(userEntiy.getPaulsign().getLasted())) {
                tvSignDay.setText(String.format(getString(R.string.mine_sign_data), userEntiy.getPaulsign().getLasted()));
                // Only an is_sign value of exactly "1" counts as signed for today and disables the
                // button.
                if ("1".equals(userEntiy.getPaulsign().getIs_sign())) {
                    btnSign.setText(R.string.mine_signed);
                    btnSign.setTextColor(getResources().getColorStateList(R.color.white));
                    btnSign.setEnabled(false);
                } else {
                    btnSign.setText(R.string.mine_sign);
                    btnSign.setEnabled(true);
                    btnSign.setTextColor(getResources().getColorStateList(R.color.white));
                }
            } else {
                btnSign.setText(R.string.mine_sign);
                btnSign.setTextColor(getResources().getColorStateList(R.color.white));
                btnSign.setEnabled(true);
            }
            String postNum = userEntiy.getThreads();
            if (StringUtils.isEmpty(postNum)) {
                tvPostNum.setText("0");
            } else {
                tvPostNum.setText(postNum);
            }
            // "system" and "special" show the group title with different backgrounds and hide the
            // level row; "member" shows the level row with credit progress; any other type changes
            // nothing.
            if (userEntiy.getGroup() != null) {
                String type = userEntiy.getGroup().getType();
                LogUtil.d("PPTV_BBS", "type -->" + type);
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
                        // Both the lower credit bound and the credits must parse as integers, or
                        // Integer.valueOf throws NumberFormatException out of this method.
                        int creditslower = Integer.valueOf(userEntiy.getGroup().getCreditslower());
                        int credits = Integer.valueOf(userEntiy.getCredits());
                        if (credits > 0) {
                            tvIntegralNum.setText(String.valueOf(credits));
                            // Progress is credits as a percentage of the bound, truncated: 150
                            // credits against 500 gives 15000 / 500 = 30. When credits reach or
                            // pass the bound, or the bound is not positive, the bar shows 0.
                            if (creditslower > 0 && creditslower > credits) {
                                pbLevel.setProgress((credits * 100) / creditslower);
                            } else {
                                pbLevel.setProgress(0);
                            }
                        } else {
                            tvIntegralNum.setText("0");
                            pbLevel.setProgress(0);
                        }
                    }
                }
            }
        }
    }
 // 初始化 控件监听事件
    private void initListner() {
        // All of these route to onClick, which branches on the view id.
        mView.findViewById(R.id.llMsg).setOnClickListener(this);
        mView.findViewById(R.id.llDraft).setOnClickListener(this);
        mView.findViewById(R.id.llCollect).setOnClickListener(this);
        mView.findViewById(R.id.llSetting).setOnClickListener(this);
        mView.findViewById(R.id.btnLogin).setOnClickListener(this);
        llUnlogindPost.setOnClickListener(this);
        llLogindPost.setOnClickListener(this);
        btnSign.setOnClickListener(this);
    }

    @Override
    protected void startLoadTask() {
        // Reports success at once without a request, because the content was already filled from
        // the database in initView.
        requestResult(LoadingView.LoadResult.SUCCEED);
    }

    // Saves the profile's user to the database before posting UPDATE_UI_CODE, because updateUiCode
    // reloads the user from the database and would otherwise show the old row; isFromCache is not
    // used.
    private void handleData(ProfileBean profileBean, boolean isFromCache) {
        // 登录成功,保存登录数据信息到数据库
        userEntiy = profileBean.getVariables().getSpace();
        DaoManager.insertLoginUserEntity(getActivity(), userEntiy);
        mHander.sendEmptyMessage(UPDATE_UI_CODE);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onClick(View v) {
        String columName;
        switch (v.getId()) {
            case R.id.btnLogin:// 立即登陆
                columName= UserActionLogInfoDao.Properties.MineLogin.columnName;
                DaoManager.updateUserClickActionLogInfo(getActivity(),columName);
                toLogin();
                break;
            case R.id.llUnlogindPost://未登录状态 帖子
                toLogin();
                break;
            case R.id.btnSign:// 签到
                columName=UserActionLogInfoDao.Properties.MineSign.columnName;
                DaoManager.updateUserClickActionLogInfo(getActivity(),columName);
                // Sign-in is attempted only with a network connection; otherwise a toast is shown
                // and no request is made.
                if (CommonUtils.hasNetwork(getActivity())) {
                    getOrUpdateSign();
                } else {
                    ToastUtil.showMessage(R.string.networkerror);
                }
                break;
            case R.id.llLogindPost://已经登录状态 帖子
                Intent mIntent=new Intent(getActivity(),MyThreadActivity.class);
                mIntent.putExtra("uid", 0);
                startActivity(mIntent);
                break;
            case R.id.llMsg:// 消息
                if (PreUtils.getInstance(getActivity()).getLoginStatus()) {
                    MessageActivity.invoke(getActivity());
                } else {
                    toLogin();
                }
                break;
            case R.id.llDraft:// 草稿箱
                if (PreUtils.getInstance(getActivity()).getLoginStatus()) {
                    DraftActivity.invoke(getActivity());
                } else {
                    toLogin();
                }
                break;
            case R.id.llCollect:// 收藏
                if (PreUtils.getInstance(getActivity()).getLoginStatus()) {
                    CollectActivity.invoke(getActivity());
                } else {
                    toLogin();
                }
                break;
            case R.id.llSetting:// 设置
                SettingActivity.invoke(getActivity());
                break;
            default:
                break;
        }

    }

    // Turns each broadcast action into a handler message so the view changes happen in
    // handleMessage; the login action also refills the panel directly.
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (LOGOUT_ACTION.equals(intent.getAction())) {
                mHander.sendEmptyMessage(UNLOGINPANEL_VISIBEL_CODE);
            } else if (REFRESH_ACTION.equals(intent.getAction())) {
                // The path is read here, before posting, so UPDATE_AVATOR_COE uses the value
                // stored at broadcast time.
                avatorPath = PreUtils.getInstance(getActivity()).getAvator();
                mHander.sendEmptyMessage(UPDATE_AVATOR_COE);
            } else if (LOGIN_ACTION.equals(intent.getAction())) {
                mHander.sendEmptyMessage(LOGINPANEL_VISIBLE_CODE);
                // Runs at once while the panel switch waits in the queue, so the data is filled in
                // before the logged-in panel becomes visible.
                updateUiCode();
            }else if (POINT_ACTION.equals(intent.getAction())){
                mHander.sendEmptyMessage(UPDATE_POINT_GONE_COE);
            }
        }
    };
    @SuppressLint("StringFormatInvalid")
	public Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_UI_CODE:
                    updateUiCode();
                    break;
                case LOGINPANEL_VISIBLE_CODE:
                    llUnLoginPanel.setVisibility(View.GONE);
                    llLoginPanel.setVisibility(View.VISIBLE);
                    break;
                case UNLOGINPANEL_VISIBEL_CODE:
                    llUnLoginPanel.setVisibility(View.VISIBLE);
                    llLoginPanel.setVisibility(View.GONE);
                    // Logging out also clears the new-message dot so it does not carry over to the
                    // next account.
                    ivPoint.setVisibility(View.GONE);
                    break;
                case UPDATE_SIGNINFO_CODE:
                    // Reads the entity that getOrUpdateSign just updated; userEntiy must be
                    // non-null here, and a null sign-in entity leaves the row unchanged.
                    if (userEntiy.getPaulsign() != null) {
                        String signStr = userEntiy.getPaulsign().getLasted();
                        if (!StringUtils.isEmpty(signStr)) {
                            tvSignDay.setText(String.format(getString(R.string.mine_sign_data), signStr));
                        }
                        btnSign.setText(R.string.mine_signed);
                        btnSign.setTextColor(getResources().getColorStateList(R.color.white));
                        btnSign.setEnabled(false);
                    }
                    break;
                case UPDATE_AVATOR_COE:
                    // An empty path shows nothing and no success toast.
                    if (!StringUtils.isEmpty(avatorPath)) {
                        ImageLoader.getInstance().displayImage("file://" + avatorPath, ivAvator, defaultOptions);
                        ivAvatorShenhe.setVisibility(View.VISIBLE);
                        ToastUtil.showMessage(R.string.mine_avater_modify_success);
                    }
                    break;
                case UPDATE_POINT_VISIBLE_COE:
                    ivPoint.setVisibility(View.VISIBLE);
                    break;
                case UPDATE_POINT_GONE_COE:
                    ivPoint.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    // Asks the server whether unread messages exist and shows the dot only for a count above zero;
    // failures are ignored, so the dot keeps its current state.
    private void isHaveNew() {
        Map<String, Object> paramsMap = URLConstant.getDefaultParamsMap();
        String apiUrl = URLConstant.getMbBbsApiUrl("existNews", paramsMap);
        getJsonData(1,apiUrl, "existNews", ExistNews.class, new BaseActivity.RequestCallBack<ExistNews>() {

            @Override
            public void onRequestStart(String requestTag, int type) {

            }

            @Override
            public void onSuccess(String requestTag, final ExistNews existNews, int type, boolean isFromCache) {
                if (existNews.getVariables().getExistNews() > 0) {
                    mHander.sendEmptyMessage(UPDATE_POINT_VISIBLE_COE);
                }
            }

            @Override
            public void onFailed(ResponseState error, String requestTag, int type) {

            }
        },false);
    }
	// Shows the overlay, sends the sign-in request with operation=update and, on a reported
	// success, updates the streak in memory, saves it under the login uid, shows the server
	// message and posts UPDATE_SIGNINFO_CODE to disable the button.
	private void getOrUpdateSign() {
        loaddingView.setVisibility(View.VISIBLE);
        tvPb.setText(R.string.signing);
        Map<String, Object> paramsMap = URLConstant.getDefaultParamsMap();
        paramsMap.put("operation", "update");
        String apiUrl = URLConstant.getMbBbsApiUrl("mobileSign", paramsMap);
        getJsonData(0,apiUrl, "mobileSign", SignInfo.class, new BaseActivity.RequestCallBack<SignInfo>() {

            @Override
            public void onRequestStart(String requestTag, int type) {

            }

            @Override
            public void onSuccess(String requestTag, SignInfo signInfo, int type, boolean isFromCache) {
                // The overlay is hidden on every success callback, but the toast and the update
                // happen only when isSuccess is true.
                loaddingView.setVisibility(View.GONE);
                if (signInfo.isSuccess()) {
                    // Status "1" means the server accepted today's sign-in; only then does the
                    // local streak change.
                    if (signInfo.getVariables().getStatus().equals("1")) {
                        if (userEntiy.getPaulsign() != null && !StringUtils.isEmpty(userEntiy.getPaulsign().getLasted())) {
                            String day = userEntiy.getPaulsign().getLasted();
                            if (!StringUtils.isEmpty(day)) {
                                // The stored streak goes up by one, so "6" becomes "7", and it is
                                // marked as signed.
                                userEntiy.getPaulsign().setLasted((Integer.valueOf(day) + 1) + "");
                                userEntiy.getPaulsign().setIs_sign("1");
                            }
                        } else {
                            // With no prior streak, a new entity starts the streak at "1", already
                            // signed.
                            PaulsignEntity entity = new PaulsignEntity();
                            entity.setLasted("1");
                            entity.setIs_sign("1");
                            userEntiy.setPaulsign(entity);
                        }
                    }
                    // Saved for every successful response, so a status other than "1" stores the
                    // existing entity, possibly null, unchanged.
                    DaoManager.insertPaulSignEntity(getActivity(), PreUtils.getInstance(getActivity()).getloginUid(),
                            userEntiy.getPaulsign());
                    ToastUtil.showMessage(getActivity(), signInfo.getVariables().getMessage());
                    mHander.sendEmptyMessage(UPDATE_SIGNINFO_CODE);
                }
            }

            @Override
            public void onFailed(ResponseState error, String requestTag, int type) {
                // The overlay is hidden and a failure toast is shown before the optional log line.
                loaddingView.setVisibility(View.GONE);
                ToastUtil.showMessage(getActivity(), R.string.mine_sign_in_failure);
                if (error != null) {
                    // Logging the error text is wrapped so that an exception from Log.d, such as
                    // one caused by a null message, falls back to a fixed log line.
                    try {
                        Log.d("PPTV", error.getMessage());
                    } catch (Exception e) {
                        Log.d("PPTV", "===getOrUpdateSign===onFailed=======");
                    }
                }
            }
        },false);
    }
	// Passes control to PhoneUtils; the username and token come back through loginCallbackListener
	// into autoLogin.
	private void toLogin() {
        PhoneUtils.getInstance().toLogin(getActivity(), LOGIN_RESULT_CODE, loginCallbackListener);
    }
    // Checks the network first, then rejects an empty username or token with a failure toast,
    // shows the overlay and posts the token and username to ppLogin.
    private void autoLogin(final String userName, final String token) {
        Map<String, String> paramsMap = URLConstant.getStringParamsMap();
        if (!NetworkManager.isNetworkConnected(getActivity())) {
            ToastUtil.showS(getActivity(), R.string.error_no_network);
        } else {
            if (StringUtils.isEmpty(userName) || StringUtils.isEmpty(token)) {
                ToastUtil.showMessage(getActivity(), R.string.login_failure);
                return;
            }
            if (loaddingView != null) {
                loaddingView.setVisibility(View.VISIBLE);
                tvPb.setText(R.string.logining);
            }
            paramsMap.put("token", token);
            paramsMap.put("username", userName);
            String apiUrl = URLConstant.getMbBbsApiUrl("ppLogin");
            try {
                // The URL is URL-decoded as UTF-8 before use; if that encoding were unsupported,
                // the error is logged and the undecoded URL is used.
                apiUrl = URLDecoder.decode(apiUrl, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                LogUtil.e(TAG, "UnsupportedEncodingException: ", e);
            }

            getPostJsonData(0, apiUrl, "ppLogin", paramsMap, "ppLogin", ProfileBean.class,
                    new BaseActivity.RequestCallBack<ProfileBean>() {
                        @Override
                        public void onRequestStart(String requestTag, int type) {
                        }

                        @Override
                        public void onSuccess(String requestTag, ProfileBean p, int type, boolean isFromCache) {
                            if (p.isSuccess()) {
                                // An expired passport token sends the token back to PhoneUtils for
                                // renewal, whose callback re-enters autoLogin; the overlay stays
                                // visible in this branch.
                                if ("passport_token expired".equals(p.getPMessage().getMessageval())) {
                                    PhoneUtils.getInstance().getPhoneAcconutToken(getActivity(), token,
                                            loginCallbackListener);
                                } else {
                                    // 登录成功
                                    DaoManager.insertLoginUserEntity(getActivity(), p.getVariables().getSpace());
                                    PreUtils.getInstance(getActivity()).setLoginUid(p.getVariables().getSpace().getUid());
                                    PreUtils.getInstance(getActivity()).setLoninUserName(
                                            p.getVariables().getSpace().getUsername());
                                    PreUtils.getInstance(getActivity()).setLoginStatus(true);
                                    PreUtils.getInstance(getActivity()).setLoginToken(token);
                                    mHander.sendEmptyMessage(LOGINPANEL_VISIBLE_CODE);
                                    updateUiCode();
                                    ToastUtil.showS(getActivity(), R.string.login_success);
                                    // After the basic login data is saved, the full profile is
                                    // fetched, and its success refreshes the panel again.
                                    syncMyProfileMsg();
                                    if (loaddingView != null) {
                                        loaddingView.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                        @Override
                        public void onFailed(ResponseState error, String requestTag, int type) {
                            if (loaddingView != null) {
                                loaddingView.setVisibility(View.GONE);
                            }
                            // Error code 10001 is reported as a network failure; any other code
                            // gets the generic login-failure toast. error is dereferenced without
                            // a null check.
                            if (error.getErrcode() == 10001) {
                                ToastUtil.showS(getActivity(), R.string.error_no_network);
                            } else {
                                ToastUtil.showS(getActivity(), R.string.login_failure);
                            }
                        }
                    });
        }
    }
    // Fetches the profile, saves its user to the database and then calls updateUiCode, which reads
    // that saved row back by the stored uid; failures are ignored.
    private void syncMyProfileMsg() {
        Map<String, Object> paramsMap = URLConstant.getDefaultParamsMap();
        String apiUrl = URLConstant.getMbBbsApiUrl("profile", paramsMap);
        getJsonData(0, apiUrl, "profile", "profile", ProfileBean.class,
                new BaseActivity.RequestCallBack<ProfileBean>() {

                    @Override
                    public void onRequestStart(String requestTag, int type) {
                    }

                    @Override
                    public void onSuccess(String requestTag, ProfileBean p, int type, boolean isFromCache) {
                        if (p.isSuccess()) {
                            // 登录成功,保存登录数据信息到数据库
                            DaoManager.insertLoginUserEntity(getActivity(), p.getVariables().getSpace());
                            updateUiCode();
                        }
                    }

                    @Override
                    public void onFailed(ResponseState error, String requestTag, int type) {
                    }
                },false);
    }
	// Shared by toLogin and the token-renewal path, so each delivered username and token pair ends
	// up in autoLogin.
	private PhoneUtils.LoginCallbackListener loginCallbackListener = new PhoneUtils.LoginCallbackListener() {
        @Override
        public void calback(String username, String token) {
            autoLogin(username, token);
        }
    };
	// Language "zh" with country "cn" picks bg_shenhe_jt, "zh" with any other or empty country
	// picks bg_shenhe_ft, and every other language picks bg_shenhe_eg; the country is lowercased
	// first, so "CN" also matches.
	private int avatorReviewDrawableResId() {
		Locale locale = Locale.getDefault();
		String language = locale.getLanguage();
		String country = locale.getCountry().toLowerCase();
		if ("zh".equals(language)) {
			if ("cn".equals(country))
				return R.drawable.bg_shenhe_jt;
			else
				return R.drawable.bg_shenhe_ft;
		} else
			return R.drawable.bg_shenhe_eg;
	}
}
