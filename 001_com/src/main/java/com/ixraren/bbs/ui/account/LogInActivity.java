/*
 * Signs a user in to the forum, either with a typed account and password or through QQ, WeChat or
 * Weibo authorization, and ends in one shared step. The password path posts to the passport
 * service and decrypts the reply to get a token. QQ and Weibo yield an id, avatar and nickname;
 * thirdpartyRegister encrypts these, sends them, and reads a username and token from the XML
 * reply. WeChat hands back a code through the static WXresp, which onResume picks up and sends to
 * WXThirdpartyLogin. Every path calls loginExt with a username and token, then syncMyProfileMsg,
 * which stores the user, returns RESULT_OK, broadcasts the login and finishes.
 */
package com.ixraren.bbs.ui.account;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.common.collect.Maps;
import com.ixraren.bbs.R;
import com.ixraren.bbs.common.URLConstant;
import com.ixraren.bbs.db.DaoManager;
import com.ixraren.bbs.db.UserActionLogInfoDao;
import com.ixraren.bbs.encrypt.ThreeDESForLogin;
import com.ixraren.bbs.model.AccountResponseState;
import com.ixraren.bbs.model.LoginResult;
import com.ixraren.bbs.model.ProfileBean;
import com.ixraren.bbs.model.ResponseState;
import com.ixraren.bbs.model.ThirdpartyLoginListener;
import com.ixraren.bbs.model.WXResponseState;
import com.ixraren.bbs.model.WeiboUser;
import com.ixraren.bbs.network.LoadingCallBackDialogFragment;
import com.ixraren.bbs.network.NetworkManager;
import com.ixraren.bbs.network.RequestUtil;
import com.ixraren.bbs.thridparty.ShareHelper;
import com.ixraren.bbs.thridparty.TencentPassport;
import com.ixraren.bbs.thridparty.WeChatPassport;
import com.ixraren.bbs.thridparty.WeiboUsersAPI;
import com.ixraren.bbs.ui.base.BaseActivity;
import com.ixraren.bbs.ui.base.BaseAppActivity;
import com.ixraren.bbs.util.BuildVersionUtils;
import com.ixraren.bbs.util.HandleErrorCodeUtil;
import com.ixraren.bbs.util.LogUtil;
import com.ixraren.bbs.util.PhoneUtils;
import com.ixraren.bbs.util.PreUtils;
import com.ixraren.bbs.util.RegexUtil;
import com.ixraren.bbs.util.StringUtils;
import com.ixraren.bbs.util.ThreeDESUtil;
import com.ixraren.bbs.util.ToastUtil;
import com.ixraren.bbs.widget.PwdShowLayout;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Two loading indicators run side by side: llLoadView covers the password and forum steps, while
 * mProgressDialog covers the third-party authorizations, and each path must hide its own.
 */
public class LogInActivity extends BaseAppActivity implements View.OnClickListener {
    public static final String TAG = "PPTV_BBS_LogInActivity";

    private Context mContext;

    private EditText mUserName;
    private PwdShowLayout mPassword;
    private TextView mToastTip;
    private TextView mForgetPassword;
    private Button mLogin;
    private TextView mFastRegister;

    private LinearLayout llLoadView;
    private ProgressDialog mProgressDialog;

    /**
     * Both are read from the inputs only when the sign-in button is pressed, so they hold the
     * values that were validated and sent.
     */
    private String strUserName;
    private String strPassword;

    /**
     * Used as the request code when opening the register screen; a RESULT_OK reply under this code
     * makes onActivityResult finish this screen too.
     */
    public static final int REQUEST_CODE_REGISER_SUCCESS = 0x01;
    /**
     * The same tag names the request and its loading callback, so the two are matched for the
     * password login.
     */
    private final String TAG_REQEST_LOGIN = "tag_reqest_login";

    /**
     * Kept as a field so the anonymous callback built in WXThirdpartyLogin can call showDialog and
     * dismissDialog on itself.
     */
    LoadingCallBackDialogFragment registRequestCallBack;

    private ImageView mLoginQQ;
    private ImageView mLoginWeChat;
    private ImageView mLoginSina;
    private AuthInfo mAuthInfo;
    private SsoHandler mSsoHandler;

    private WeiboUsersAPI mWeiboUserAPI;
    private Oauth2AccessToken mAccessToken;
    /**
     * Receives the Weibo user JSON from mWeiboUserAPI.show, started on a background thread in
     * AuthListener, and passes the parsed id, large avatar and name to thirdpartyRegister with the
     * app type "sina".
     */
    private RequestListener mListener = new RequestListener() {

        @Override
        public void onComplete(String response) {
            LogUtil.log("新浪授权成功sina-login-response = " + response);
            if (!TextUtils.isEmpty(response)) {
                WeiboUser user = WeiboUser.parse(response);
                if (user != null) {
                    thirdpartyRegister(user.id, user.avatar_hd, user.name, "sina");
                }
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            // A Weibo API error ends the attempt, so the spinner shown on the Weibo click is
            // closed here.
            closeProgressDialog();
        }
    };
    /**
     * Static so its value survives the trip to the WeChat app and back. It is set true just before
     * the WeChat request, and onResume uses it to tell a return from WeChat apart from any other
     * resume.
     */
    public static boolean isWechatLogin = false;
    /**
     * Nothing in this class assigns it: it is only read in onResume and set back to null in
     * onDestroy.
     */
    public static BaseResp WXresp = null;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mContext = this;
        mUserName = (EditText) findViewById(R.id.login_username);
        // Prefills the account that loginPassport saves after a successful password login.
        String userName = PreUtils.getInstance(this).getLoginAccount();
        if (!StringUtils.isEmpty(userName)) {
            mUserName.setText(userName);
        }

        // On Lollipop and later the inline loading bar is given a different indeterminate
        // drawable; older versions keep the drawable from the layout.
        if (BuildVersionUtils.hasLollipop()) {
            ProgressBar loading_progressbar = (ProgressBar) findViewById(R.id.loading_progressbar);
            loading_progressbar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.loading_progress_material));
        }
        mPassword = (PwdShowLayout) findViewById(R.id.login_password_layout);
        // Prefills the password that loginPassport saves next to the account on success.
        String pswd = PreUtils.getInstance(this).getLoginPswd();
        if (!StringUtils.isEmpty(pswd)) {
            mPassword.setPwdText(pswd);
        }
        llLoadView = (LinearLayout) findViewById(R.id.llLoadView);
        mLogin = (Button) findViewById(R.id.sign_in_btn);
        mToastTip = (TextView) findViewById(R.id.toast_tip);
        mFastRegister = (TextView) findViewById(R.id.quick_register);
        mForgetPassword = (TextView) findViewById(R.id.tv_forgetpwd);
        mLoginQQ = (ImageView) findViewById(R.id.iv_login_qq);
        mLoginWeChat = (ImageView) findViewById(R.id.iv_login_wechat);
        mLoginSina = (ImageView) findViewById(R.id.iv_login_sina);

        mLogin.setOnClickListener(this);
        mFastRegister.setOnClickListener(this);
        mForgetPassword.setOnClickListener(this);
        mLoginQQ.setOnClickListener(this);
        mLoginWeChat.setOnClickListener(this);
        mLoginSina.setOnClickListener(this);
        // The dialog cannot be cancelled by the user, so it goes away only through
        // closeProgressDialog, called from every success, failure and cancel callback of the
        // third-party flows.
        mProgressDialog = new ProgressDialog(this, R.style.customdialog);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(getResources().getString(R.string.loading));
    }

    @Override
    protected CharSequence getToolbarTitle() {
        return getResources().getString(R.string.sign_in);
    }

    @Override
    public void onClick(View v) {
        // Every click first hides the error tip, so a message from an earlier attempt never stays
        // on screen.
        updateStateTV(-1);
        View focusView = null;
        boolean cancel = false;
        String columName = "";
        switch (v.getId()) {
            case R.id.sign_in_btn:
                updateStateTV(-1);
                // The network check comes before any input is read, so no validation message is
                // shown while offline.
                if (!NetworkManager.isNetworkConnected(mContext)) {
                    ToastUtil.showS(mContext, R.string.error_no_network);
                    return;
                }
                strUserName = mUserName.getText().toString();
                strPassword = mPassword.getPwdText();
                // Checks run in order and stop at the first failure: an empty account is reported
                // before the password is checked, and only input that passes both reaches
                // loginPassport.
                if (TextUtils.isEmpty(strUserName)) {
                    updateStateTV(R.string.login_hint_phonenumber);
                    focusView = mUserName;
                    cancel = true;
                } else if (!RegexUtil.isCorretPassword(strPassword)) {
                    updateStateTV(R.string.register_tip_password);
                    focusView = mPassword;
                    cancel = true;
                } else {
                    loginPassport(strUserName, strPassword);
                }
                break;
            case R.id.quick_register:
                Intent quickRegisterIntent = new Intent(this, RegisterActivity.class);
                startActivityForResult(quickRegisterIntent, REQUEST_CODE_REGISER_SUCCESS);
                break;
            case R.id.tv_forgetpwd:
                Intent resetPwdIntent = new Intent(this, ResetPasswordActivity.class);
                startActivity(resetPwdIntent);
                break;
            case R.id.iv_login_qq:
                // The click is written to the user action log before the network check, so taps
                // made while offline are counted too.
                columName = UserActionLogInfoDao.Properties.LoginOtherQQ.columnName;
                DaoManager.updateUserClickActionLogInfo(getBaseContext(), columName);

                if (!NetworkManager.isNetworkConnected(mContext)) {
                    ToastUtil.showS(mContext, R.string.error_no_network);
                    return;
                }
                // Both branches need the QQ client to be installed and stop with a prompt when it
                // is missing; they differ only in which ShareHelper dialog is used.
                if (PhoneUtils.isPPTVPhone()) {
                    if (!StringUtils.checkPackage("com.tencent.mobileqq", mContext)) {
                        ShareHelper shareHelper = new ShareHelper(this);
                        shareHelper.showAlterDialog(this, 0);
                        return;
                    }
                } else {
                    if (!StringUtils.checkPackage("com.tencent.mobileqq", mContext)) {
                        /**
                         * 此处规定必须有qq客户端;
                         */
                        ShareHelper shareHelper = new ShareHelper(this);
                        shareHelper.showAlterDialogNew(this, 0);
                        return;
                    }
                }
                // Cleared so that the onResume that follows the QQ screen does not take this for
                // an unfinished WeChat login and close the dialog.
                isWechatLogin = false;
                if (mProgressDialog != null) {
                    mProgressDialog.show();
                }

                // The helper is initialized before login is called. Each listener outcome calls
                // closeProgressDialog unless a result arrives, in which case the flow goes on to
                // thirdpartyRegister.
                TencentPassport.getInstance().init(mContext);
                TencentPassport.getInstance().login(this);
                TencentPassport.getInstance().setLoginListener(new ThirdpartyLoginListener() {
                    @Override
                    public void onLoginSuccess(LoginResult res) {
                        LogUtil.i(TAG, "QQ授权成功：res = " + res);
                        if (res != null) {
                            thirdpartyRegister(res.getThirdPartyID(), res.getFaceUrl(), res.getNickName(),"qq");
                        } else {
                            closeProgressDialog();
                        }
                    }

                    @Override
                    public void onLoginFailed(String message) {
                        LogUtil.i(TAG, "QQ-message = " + message);
                        closeProgressDialog();
                    }

                    @Override
                    public void onLoginCanceled() {
                        closeProgressDialog();
                    }
                });
                break;
            case R.id.iv_login_wechat:
                columName = UserActionLogInfoDao.Properties.LoginOtherWechat.columnName;
                DaoManager.updateUserClickActionLogInfo(getBaseContext(), columName);

                // Unlike QQ and Weibo, WeChat checks for the client app before checking the
                // network, and it does so before the network check.
                if (PhoneUtils.isPPTVPhone()) {
                    if (!StringUtils.checkPackage("com.tencent.mm", mContext)) {
                        ShareHelper shareHelper = new ShareHelper(this);
                        shareHelper.showAlterDialog(this, 2);
                        return;
                    }
                } else {
                    if (!StringUtils.checkPackage("com.tencent.mm", mContext)) {
                        /**
                         * 此处规定必须有微信客户端;
                         */
                        ShareHelper shareHelper = new ShareHelper(this);
                        shareHelper.showAlterDialogNew(this, 2);
                        return;
                    }
                }

                if (!NetworkManager.isNetworkConnected(mContext)) {
                    ToastUtil.showS(mContext, R.string.error_no_network);
                    return;
                }
                // Set before loginWX so that, when the activity resumes after WeChat, onResume
                // knows a reply is expected and can close the dialog if none came.
                isWechatLogin = true;

                if (mProgressDialog != null) {
                    mProgressDialog.show();
                }

                WeChatPassport.getsInstance().init(mContext);
                WeChatPassport.getsInstance().loginWX();
                break;
            case R.id.iv_login_sina:
                columName = UserActionLogInfoDao.Properties.LoginOtherSina.columnName;
                DaoManager.updateUserClickActionLogInfo(getBaseContext(), columName);

                if (!NetworkManager.isNetworkConnected(mContext)) {
                    ToastUtil.showS(mContext, R.string.error_no_network);
                    return;
                }
                isWechatLogin = false;
                if (mProgressDialog != null) {
                    mProgressDialog.show();
                }

                // The app key, redirect address and scope list set up the Weibo OAuth request; the
                // scopes are one comma-separated string.
                mAuthInfo = new AuthInfo(mContext, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                        "email,direct_messages_read,direct_messages_write," +
                                "friendships_groups_read,friendships_groups_write,statuses_to_me_read, follow_app_official_microblog," +
                                "invitation_write");
                mSsoHandler = new SsoHandler(LogInActivity.this, mAuthInfo);
                // The authorization result comes back through onActivityResult, which forwards it
                // to mSsoHandler, which then calls AuthListener.
                mSsoHandler.authorize(new LogInActivity.AuthListener());

                break;
            default:
                break;
        }
        // Only set by the password checks above, so focus moves to the first field that was
        // rejected.
        if (cancel) {
            focusView.requestFocus();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Returns false, so menu clicks are not handled by this screen.
        return false;
    }

    /**
     * Any id of zero or less hides the tip; onClick passes -1 for that reason.
     */
    private void updateStateTV(int strID) {
        if (strID <= 0) {
            mToastTip.setVisibility(View.INVISIBLE);
        } else {
            mToastTip.setVisibility(View.VISIBLE);
            mToastTip.setText(strID);
        }
    }

    /**
     * The String form treats null and "" alike and hides the tip for both.
     */
    private void updateStateTV(String str) {
        if (TextUtils.isEmpty(str)) {
            mToastTip.setVisibility(View.INVISIBLE);
        } else {
            mToastTip.setVisibility(View.VISIBLE);
            mToastTip.setText(str);
        }
    }

    /**
     * Sends the account and password, each URL-encoded as UTF-8 (for example "a b" becomes "a+b"),
     * with format=json. The reply is an encrypted string that must be decoded before the JSON is
     * parsed.
     */
    private void loginPassport(final String phonenumber, final String password) {

        LoadingCallBackDialogFragment requestCallBack = new
                LoadingCallBackDialogFragment(this, TAG_REQEST_LOGIN, true) {
                    @Override
                    public void onRequestStart(String tag) {
                        super.onRequestStart(tag);
                        // The inline loader appears only once the request really starts.
                        if (llLoadView != null) {
                            llLoadView.setVisibility(View.VISIBLE);
                        }
                        LogUtil.log("response--->" + tag);
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        super.onErrorResponse(volleyError);
                        if (llLoadView != null && llLoadView.getVisibility() == View.VISIBLE) {
                            llLoadView.setVisibility(View.GONE);
                        }
                        LogUtil.w(TAG, "volleyError--->" + volleyError.toString());
                        // The error's text is searched for the connection-error class name to
                        // choose between the no-network toast and the general failure toast.
                        if (volleyError.toString().contains("NoConnectionError")) {
                            ToastUtil.showS(LogInActivity.this, R.string.error_no_network);
                        } else {
                            ToastUtil.showS(LogInActivity.this, R.string.login_failure);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        String decodeResponse = response;
                        try {
                            if (!TextUtils.isEmpty(response)) {
                                // Any failure in decoding or JSON parsing is caught below, which
                                // hides the loader and shows the login-failure toast.
                                decodeResponse = ThreeDESForLogin.Decode(response, 1);
                                Log.d(TAG, "Login-decodeResponse received");
                                final AccountResponseState state = gson.fromJson(decodeResponse, AccountResponseState.class);
                                // Only on success are the account and password saved for
                                // prefilling, and the token is passed to loginExt; the loader
                                // stays visible because loginExt and syncMyProfileMsg hide it
                                // later.
                                if (state.isAccountSuccess()) {
                                    PreUtils.getInstance(LogInActivity.this).setLoignAccount(phonenumber);
                                    PreUtils.getInstance(LogInActivity.this).setLoginPswd(password);
                                    loginExt(phonenumber, state.result.token);
                                } else {
                                    if (llLoadView != null && llLoadView.getVisibility() == View.VISIBLE) {
                                        llLoadView.setVisibility(View.GONE);
                                    }
                                    // The passport error code is turned into a readable message
                                    // for this endpoint, and that message is put into the state
                                    // and shown as a long toast.
                                    String msg = HandleErrorCodeUtil.getStringByPassporterrorcode(mContext,
                                            "https://api.passport.example/v3/login/ex_login.do", state.getErrorCode());
                                    state.setMessage(msg);
                                    Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (llLoadView != null && llLoadView.getVisibility() == View.VISIBLE) {
                                llLoadView.setVisibility(View.GONE);
                            }
                            ToastUtil.showMessage(getBaseContext(), R.string.login_failure);
                        }
                        // The parent callback always runs last and receives the decoded text, or
                        // the raw response when the response was empty or decoding failed before
                        // reassignment.
                        super.onResponse(decodeResponse);
                    }
                };
        // If encoding fails, the params map may be left partly filled, and the request below is
        // still sent with it.
        Map<String, String> params = Maps.newHashMap();
        try {
            params.put("username", java.net.URLEncoder.encode(phonenumber, "UTF-8"));
            params.put("password", java.net.URLEncoder.encode(password, "UTF-8"));
            params.put("format", "json");
        } catch (UnsupportedEncodingException e) {
            if (llLoadView != null && llLoadView.getVisibility() == View.VISIBLE) {
                llLoadView.setVisibility(View.GONE);
            }
            e.printStackTrace();
        }

        RequestUtil.postStringRequest(this, "https://api.passport.example/v3/login/ex_login.do", TAG_REQEST_LOGIN,
                params, requestCallBack);
    }

    /**
     * The final step of every login path: it fetches the signed-in user's profile with the default
     * parameters, hides the loader, and on success writes the user record, uid and logged-in flag.
     */
    private void syncMyProfileMsg() {
        Map<String, Object> paramsMap = URLConstant.getDefaultParamsMap();
        String apiUrl = URLConstant.getMbBbsApiUrl("profile", paramsMap);
        getJsonData(apiUrl, "profile", ProfileBean.class, 0, new BaseActivity.RequestCallBack<ProfileBean>() {
            @Override
            public void onRequestStart(String tag, int loadMore) {

            }

            @Override
            public void onSuccess(String tag, ProfileBean p, int loadMore, boolean cachedData) {
                if (llLoadView != null)
                    llLoadView.setVisibility(View.GONE);
                // A reply without success only hides the loader; the screen stays open with
                // nothing stored.
                if (p.isSuccess()) {
                    DaoManager.insertLoginUserEntity(mContext, p.getVariables().getSpace());
                    PreUtils.getInstance(mContext).setLoginUid(p.getVariables().getSpace().getUid());
                    PreUtils.getInstance(mContext).setLoginStatus(true);
                    // The result is set before finish so the screen that opened this one receives
                    // RESULT_OK.
                    setResult(RESULT_OK);
                    finish();
                    ToastUtil.showMessage(getBaseContext(), R.string.login_success);
                    // Other components listening for this action learn that the login has
                    // finished.
                    sendBroadcast(new Intent("com.ixraren.bbs.login"));
                }
            }

            @Override
            public void onFailed(ResponseState error, String tag, int loadMore) {
                ToastUtil.showMessage(getBaseContext(), getBaseContext().getResources().getString(R.string.login_failure)
                        + "(" + error.getMessage() + ")");
                if (llLoadView != null)
                    llLoadView.setVisibility(View.GONE);
            }
        }, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 微博授权,获得code
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_REGISER_SUCCESS:
                    // A successful registration also closes the login screen, so the user does not
                    // return to it.
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Handles the Weibo OAuth outcome: it parses the token from the bundle and, if the session is
     * valid, requests the user's profile; both the error and cancel outcomes only close the
     * dialog.
     */
    class AuthListener implements WeiboAuthListener {
        @Override
        public void onComplete(Bundle bundle) {
            LogUtil.log("weibo-AuthListener-bundle = " + bundle);
            mAccessToken = Oauth2AccessToken.parseAccessToken(bundle);
            mAccessToken.getPhoneNum();
            if (mAccessToken.isSessionValid()) {
                mWeiboUserAPI = new WeiboUsersAPI(LogInActivity.this, "YOUR_WEIBO_APP_KEY", mAccessToken);
                // The uid string from the token is parsed as a long; text that is not a number
                // throws NumberFormatException here.
                final long uid = Long.parseLong(mAccessToken.getUid());
                // The user lookup runs on a new thread so the main thread is not blocked, and its
                // result arrives in mListener.
                new Thread() {
                    @Override
                    public void run() {
                        mWeiboUserAPI.show(uid, mListener);
                    }
                }.start();
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            LogUtil.log("WeiboException - e = " + e.toString());
            closeProgressDialog();
        }

        @Override
        public void onCancel() {
            closeProgressDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.log("wechat-code = " + null);
        // Three cases: a stored reply of the auth type starts the code exchange; a stored reply of
        // another type closes the dialog only while a WeChat login is pending; with no reply, a
        // pending WeChat login means the user came back without finishing, so the dialog is
        // closed.
        if (WXresp != null) {
            // 1: SendAuth response
            if (WXresp.getType() == 1) {
                String wxcode = ((SendAuth.Resp) WXresp).code;
                LogUtil.i(TAG, "wechat-code = " + wxcode);
                WXThirdpartyLogin(wxcode, "wx");
                // Cleared right away so a later resume does not start the exchange again, although
                // WXresp itself is kept until onDestroy.
                isWechatLogin = false;
            } else if (WXresp.getType() != 1 && isWechatLogin) {
                closeProgressDialog();
                isWechatLogin = false;
            }
        } else if (isWechatLogin) {
            closeProgressDialog();
            isWechatLogin = false;
        }
    }

    private final String TAG_THIRDPARTY_LOGIN = "tag_wxthirdparty_login";

    /**
     * Trades the WeChat auth code for a passport username and token, then passes them to loginExt.
     * The dialog is driven by hand because automatic show and hide is switched off before the
     * request is sent.
     */
    private void WXThirdpartyLogin(String code, String appType) {
        registRequestCallBack = new LoadingCallBackDialogFragment(this, TAG_THIRDPARTY_LOGIN) {
            @Override
            public void onRequestStart(String tag) {
                super.onRequestStart(tag);
                // Needed because setAutoShowHide(false) below stops the base class from showing
                // the dialog by itself.
                registRequestCallBack.showDialog();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                closeProgressDialog();
                registRequestCallBack.dismissDialog();
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                LogUtil.i(TAG, "Wechat-response received");
                // Unlike the password reply, this reply is parsed as plain JSON with no decoding
                // step.
                final WXResponseState wxstate = gson.fromJson(response, WXResponseState.class);
                // An error code of 0 is success; any other code closes the spinner, and its
                // message is only logged, not shown.
                if (wxstate.getErrorCode() == 0) {
                    loginExt(wxstate.getResult().getUsername(), wxstate.getResult().getToken());
                } else {
                    closeProgressDialog();
                    String errorMessage = HandleErrorCodeUtil.getStringeErrorCodeByWeChat(LogInActivity.this, wxstate.getErrorCode());
                    LogUtil.w(TAG, "Wechat Login error Message :" + errorMessage);
                }
            }
        };
        Map<String, String> params = Maps.newHashMap();
        // The key index here is always "02", unlike thirdpartyRegister, which picks one at random.
        params.put("index", "02");
        String infovalue = null;
        try {
            // The code and app type are each URL-encoded, joined with "&", encrypted and
            // URL-encoded again; for example code "abc" and type "wx" become "abc&wx" before
            // encryption.
            infovalue = java.net.URLEncoder.encode(ThreeDESForLogin.Encode(java.net.URLEncoder.encode(code, "UTF-8")
                    + "&" + java.net.URLEncoder.encode(appType, "UTF-8")), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtil.log(e.toString());
        }
        params.put("infovalue", infovalue);
        params.put("from", "Androidpptvbbs");
        params.put("version", "1.0.0");
        params.put("format", "json");
        params.put("appid", "bbs");
        LogUtil.i(TAG, "infovalue=" + infovalue);
        // Must be called before the request is posted, since it controls how the callback treats
        // the dialog from onRequestStart on.
        registRequestCallBack.setAutoShowHide(false);
        RequestUtil.postStringRequest(this, "https://api.passport.example/v3/login/mobile_thirdparty.do", TAG_THIRDPARTY_LOGIN,
                params, registRequestCallBack);
    }

    /**
     * Sends a QQ or Weibo identity to the passport's third-party registration and reads back a
     * username and token. The id, avatar URL and nickname are encrypted with a key number chosen
     * at random, and that number travels with the data as "index".
     */
    public void thirdpartyRegister(final String id, final String faceUrl, final String nickName, final String apptype) {

        com.ixraren.bbs.network.RequestCallBack<String> requestCallBack =
                new com.ixraren.bbs.network.RequestCallBack<String>() {

                    @Override
                    public void onRequestStart(String tag) {
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        LogUtil.i(TAG, "sinaorqq-thirdparty-volleyError = " + volleyError.toString());
                        closeProgressDialog();
                        // Only a reply whose text is exactly the timeout class name gets a timeout
                        // toast; other errors close the dialog without a message.
                        if ("com.android.volley.TimeoutError".equals(volleyError.toString())) {
                            ToastUtil.showS(LogInActivity.this,
                                    R.string.network_request_timeout);
                        }
                    }

                    @Override
                    public void onResponse(final String response) {
                        LogUtil.i(TAG, "sinaorqq-thirdparty-response received");

                        // The XML is parsed on a new thread, so loginExt is called from that
                        // thread rather than from the main thread.
                        new Thread() {
                            @Override
                            public void run() {
                                ByteArrayInputStream inputStream = new ByteArrayInputStream(response.getBytes());
                                XmlPullParser pullParser = Xml.newPullParser();
                                String username = "";
                                String token = "";
                                try {
                                    pullParser.setInput(inputStream, "UTF-8");
                                    int templateEventType = pullParser.getEventType();
                                    // Walks the events until the end of the document; the text of
                                    // each username and token element is taken, a later element of
                                    // the same name overwrites an earlier one, and a missing
                                    // element leaves "".
                                    while (templateEventType != XmlPullParser.END_DOCUMENT) {
                                        switch (templateEventType) {
                                            case XmlPullParser.START_DOCUMENT:
                                                break;

                                            case XmlPullParser.START_TAG:
                                                if ("username".equals(pullParser.getName()))
                                                    username = pullParser.nextText();
                                                if ("token".equals(pullParser.getName()))
                                                    token = pullParser.nextText();
                                                break;
                                            case XmlPullParser.END_TAG:
                                                break;
                                            default:
                                        }
                                        templateEventType = pullParser.next();
                                    }
                                    LogUtil.i(TAG, "thirdpartyRegister-username = " + username);
                                    loginExt(username, token);
                                } catch (XmlPullParserException e) {
                                    e.printStackTrace();
                                    closeProgressDialog();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    closeProgressDialog();
                                }
                            }
                        }.start();
                    }
                };
        String infovalue = null;
        // nextInt(10) gives 0 to 9, so the key index runs from 1 to 10.
        int keyIndex = new Random().nextInt(10) + 1;
        try {
            // The three values are each URL-encoded and joined with "&" before encryption; for
            // example id "42" and nickname "a b" give "42&<encoded url>&a+b".
            infovalue = String.format("%s&%s&%s", URLEncoder.encode(id, "utf-8"),
                    URLEncoder.encode(faceUrl, "utf-8"),
                    URLEncoder.encode(nickName, "utf-8"));
            // If either encoding or encryption throws, infovalue may stay null or hold the
            // unencrypted joined text when it reaches the params map.
            infovalue = URLEncoder.encode(ThreeDESUtil.encode(infovalue, keyIndex), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ThreeDESUtil.EncryptException e) {
            e.printStackTrace();
        }

        // Pads the key index to two digits, for example 7 becomes "07" and 10 stays "10", the same
        // form as the fixed "02" used for WeChat.
        String index = String.format(Locale.getDefault(), "%02d", keyIndex);

        Map<String, String> params = Maps.newHashMap();

        params.put("infovalue", infovalue);
        params.put("apptype", apptype);
        params.put("index", index);
        params.put("from", "Androidpptvbbs");

        // Unlike the other passport calls, this one is sent as a GET with the tag "third-party".
        RequestUtil.getStringRequest(this, "https://api.passport.example/v3/register/thirdparty_simple.do",
                "third-party", params, requestCallBack);
    }

    /**
     * Signs in to the forum with a passport username and token. Success stores both and continues
     * to syncMyProfileMsg; failure hides the loader, closes this screen and shows the error
     * message.
     */
    private void loginExt(final String userName, final String token) {
        Map<String, String> paramsMap = URLConstant.getStringParamsMap();
        paramsMap.put("token", token);
        paramsMap.put("username", userName);
        String apiUrl = URLConstant.getMbBbsApiUrl("ppLogin");
        try {
            // The forum URL is URL-decoded before use; if that fails, the encoded URL is still
            // used for the request.
            apiUrl = URLDecoder.decode(apiUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            if (llLoadView != null && llLoadView.getVisibility() == View.VISIBLE) {
                llLoadView.setVisibility(View.GONE);
            }
            LogUtil.e(TAG, "UnsupportedEncodingException: ", e);
        }

        getPostJsonData(apiUrl, "ppLogin", paramsMap, "ppLogin", ProfileBean.class, new BaseActivity.RequestCallBack<ProfileBean>() {
            @Override
            public void onRequestStart(String tag, int loadMore) {
            }

            @Override
            public void onSuccess(String tag, ProfileBean p, int loadMore, boolean cachedData) {
                // A reply without success only hides the loader and leaves the screen open, while
                // onFailed below closes it.
                if (p.isSuccess()) {
                    PreUtils.getInstance(mContext).setLoninUserName(userName);
                    PreUtils.getInstance(mContext).setLoginToken(token);
                    // Runs the status sync before the profile fetch, which finishes the login.
                    PhoneUtils.syncStatus(LogInActivity.this, null);
                    syncMyProfileMsg();
                } else {
                    if (llLoadView != null && llLoadView.getVisibility() == View.VISIBLE) {
                        llLoadView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailed(ResponseState error, String tag, int loadMore) {
                Log.d(TAG, "=======thirdPartyLoginExt= ==Error===>" + error.getMessage());
                if (llLoadView != null && llLoadView.getVisibility() == View.VISIBLE) {
                    llLoadView.setVisibility(View.GONE);
                }
                // On failure the screen is closed before the toast is shown, and the toast uses
                // the base context so it still appears.
                finish();
                ToastUtil.showMessage(getBaseContext(), getBaseContext().getResources().getString(R.string.login_failure)
                        + "(" + error.getMessage() + ")");
            }
        }, 0L, 0);
    }

    /**
     * Safe to call from any outcome, including ones where the dialog was never shown, because it
     * dismisses only a dialog that is showing.
     */
    private void closeProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static reply keeps a later instance's onResume from exchanging a WeChat
        // code again.
        WXresp = null;
    }
}
