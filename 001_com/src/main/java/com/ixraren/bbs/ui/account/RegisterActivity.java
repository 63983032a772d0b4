/*
 * Registers a new account by phone number and then logs the user straight in. The user requests an
 * SMS code, the server confirms, and a countdown disables the request button; submitting the form
 * then posts the phone number, password and code. A successful registration triggers a passport
 * login with the same credentials. That login's token drives a second login against the forum API,
 * then a profile fetch. The profile fetch stores the user locally, returns RESULT_OK and closes
 * the screen, so every step starts only from the previous step's success callback.
 */
package com.ixraren.bbs.ui.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.ixraren.bbs.model.ProfileBean;
import com.ixraren.bbs.model.RegisterResponseState;
import com.ixraren.bbs.model.ResponseState;
import com.ixraren.bbs.network.LoadingCallBackDialogFragment;
import com.ixraren.bbs.network.RequestUtil;
import com.ixraren.bbs.ui.base.BaseActivity;
import com.ixraren.bbs.ui.base.BaseAppActivity;
import com.ixraren.bbs.util.HandleErrorCodeUtil;
import com.ixraren.bbs.util.LogUtil;
import com.ixraren.bbs.util.PhoneUtils;
import com.ixraren.bbs.util.PreUtils;
import com.ixraren.bbs.util.RegexUtil;
import com.ixraren.bbs.util.ToastUtil;
import com.ixraren.bbs.widget.PwdShowLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;

public class RegisterActivity extends BaseAppActivity implements View.OnClickListener {
	public static final String TAG = RegisterActivity.class.getSimpleName();
	private Context mContext;
	private EditText mPhoneNum;
	private EditText mSmsYzm;
	private PwdShowLayout mPassword;
	private Button mGetYzm;
	private TextView mToastTip;
	private Button mRegister;

	/**
	 * Created on each countdown() call; the runnable posts itself through this handler, so it must
	 * be assigned before the first post.
	 */
	private Handler handler;
	private Runnable countdownRunnable;
	/**
	 * Shared tick counter that the handler increments and the runnable reads; it starts at 1 and
	 * is reset to 1 when the countdown stops, so the next countdown starts from the same value.
	 */
	private int count = 1;

	private final int MSG_STOP = 1;
	private final int MSG_COUNTDOWN = 2;

	private String strPhoneNum;
	private String strSmsYzm;
	private String strPassword;

	/**
	 * Request tags are passed both to the loading callback and to RequestUtil so each response is
	 * matched to the request that produced it.
	 */
	private final String TAG_REQEST_GET_CHECKCODE = "tag_reqest_get_checkcode";
	private final String TAG_REQEST_REGISTER = "tag_reqest_register";
	private final String TAG_REQEST_LOGIN = "tag_reqest_login";

	private ProgressDialog mProgressDialog;

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.activity_register;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		mContext = this;
		mPhoneNum = (EditText) findViewById(R.id.register_username);
		mSmsYzm = (EditText) findViewById(R.id.register_smsyzm);
		mPassword = (PwdShowLayout) findViewById(R.id.register_password_layout);
		mGetYzm = (Button) findViewById(R.id.register_getauthcode);
		mToastTip = (TextView) findViewById(R.id.toast_tip);
		mRegister = (Button) findViewById(R.id.register_btn);

		// The code button starts enabled; countdown() disables it and re-enables it only when the
		// countdown ends.
		mGetYzm.setOnClickListener(this);
		mGetYzm.setEnabled(true);
		mRegister.setOnClickListener(this);
	}
	@Override
	protected CharSequence getToolbarTitle() {
		return getResources().getString(R.string.register_title);
	}

	@Override
	public void onClick(View v) {
		// Hides any earlier error tip first, so the tip shown after this click reflects only the
		// current validation.
		updateStateTV(-1);
		View focusView = null;
		boolean cancel = false;
		switch (v.getId()) {
		case R.id.register_getauthcode:
			strPhoneNum = mPhoneNum.getText().toString();
			if (!RegexUtil.isMobileNumber(strPhoneNum)) {
				updateStateTV(R.string.login_hint_phonenumber);
				focusView = mPhoneNum;
				cancel = true;
			} else {
				getVerifyCode(strPhoneNum);
			}
			break;

		case R.id.register_btn:
			strPhoneNum = mPhoneNum.getText().toString();
			strSmsYzm = mSmsYzm.getText().toString();
			strPassword = mPassword.getPwdText();

			// Checks run in field order and stop at the first failure, so only one tip is shown
			// and focus moves to the first invalid field; register() runs only when all three
			// pass.
			if (!RegexUtil.isMobileNumber(strPhoneNum)) {
				updateStateTV(R.string.login_hint_phonenumber);
				focusView = mPhoneNum;
				cancel = true;
			} else if (TextUtils.isEmpty(strSmsYzm)) {
				updateStateTV(R.string.please_input_smscode);
				focusView = mSmsYzm;
				cancel = true;
			} else if (!RegexUtil.isCorretPassword(strPassword)) {
				updateStateTV(R.string.register_tip_password);
				focusView = mPassword;
				cancel = true;
			} else {
				register(strPhoneNum, strSmsYzm, strPassword);
			}
			break;

		default:
			break;
		}
		// focusView is set in every branch that sets cancel, so it is never null here.
		if (cancel) {
			focusView.requestFocus();
		}
	}

	/**
	 * Returning false leaves toolbar menu clicks unconsumed.
	 */
	@Override
	public boolean onMenuItemClick(MenuItem menuItem) {
		return false;
	}

	/**
	 * Any value of zero or below hides the tip, so -1 is used as the "clear" value; real string
	 * resource ids are positive.
	 */
	private void updateStateTV(int strID) {
		if (strID <= 0) {
			mToastTip.setVisibility(View.INVISIBLE);
		} else {
			mToastTip.setVisibility(View.VISIBLE);
			mToastTip.setText(strID);
		}
	}

	private void updateStateTV(String str) {
		if (TextUtils.isEmpty(str)) {
			mToastTip.setVisibility(View.INVISIBLE);
		} else {
			mToastTip.setVisibility(View.VISIBLE);
			mToastTip.setText(str);
		}
	}

	// Disables the code button and shows the remaining seconds until it can be used again
	@SuppressLint("HandlerLeak")
	private void countdown() {

		// Each run checks the remaining time before the handler increments count. Traced: the
		// first run sees 60-1=59 and shows 58, the next shows 57, and the button reads 0 when
		// count reaches 60. The following run sees 60-60=0 and sends MSG_STOP, so the button comes
		// back after about 59 ticks of one second.
		countdownRunnable = new Runnable() {
			public void run() {
				if ((60 - count) <= 0) {
					handler.sendEmptyMessage(MSG_STOP);
				} else {
					handler.sendEmptyMessage(MSG_COUNTDOWN);
				}
				// The runnable reschedules itself unconditionally; the chain ends only when the
				// MSG_STOP handler removes the pending callback queued here.
				handler.postDelayed(countdownRunnable, 1000);
			}
		};
		mGetYzm.setEnabled(false);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == MSG_STOP) {
					// Removing the callback, re-enabling the button, restoring its label and
					// resetting count together return the button to its state before the
					// countdown.
					handler.removeCallbacks(countdownRunnable);
					mGetYzm.setEnabled(true);
					mGetYzm.setText(R.string.reg_get_vercode_btn);
					count = 1;
				} else if (msg.what == MSG_COUNTDOWN) {
					count++;
					mGetYzm.setText(String.valueOf((60 - count)));
				}
			}
		};
		handler.post(countdownRunnable);
	}

	private void getVerifyCode(String phonenumber) {
		LoadingCallBackDialogFragment requestCallBack = new LoadingCallBackDialogFragment(
				this, TAG_REQEST_GET_CHECKCODE) {

			@Override
			public void onRequestStart(String tag) {
				super.onRequestStart(tag);
				LogUtil.log("response--->" + tag);
			}

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				super.onErrorResponse(volleyError);
				LogUtil.log("volleyError--->" + volleyError.toString());
			}

			@Override
			public void onResponse(String response) {
				super.onResponse(response);
				LogUtil.log("getVerifyCode-response = " + response);
				if (!TextUtils.isEmpty(response)) {
					AccountResponseState result = gson.fromJson(response,
							AccountResponseState.class);
					// The countdown starts only after the server accepts the send request, so a
					// failed send leaves the button enabled for another try. An empty response
					// does nothing.
					if (result.isAccountSuccess()) {
						ToastUtil.showMessage(R.string.register_mm_success);
						updateStateTV(-1);
						countdown();
					} else {
						// The error code is turned into a message by looking it up together with
						// the endpoint URL, since the same code can mean different things per
						// endpoint.
						String msgString = HandleErrorCodeUtil
								.getStringByPassporterrorcode(mContext,"https://api.passport.example/v3/phonecode/send.do", result.getErrorCode());
						result.setMessage(msgString);
						Toast.makeText(mContext,
								msgString,
								Toast.LENGTH_LONG).show();
					}
				}
			}
		};

		Map<String, String> params = Maps.newHashMap();
		params.put("phoneNum", phonenumber);
		params.put("type", "pptvzc");
		params.put("department", "mobile");
		params.put("index", "02");
		String infovalue = null;
		try {
			// infovalue is built from the URL-encoded phone number and "02" joined by "&",
			// encrypted with ThreeDESForLogin and URL-encoded again. For example, digits-only
			// input "13800000000" gives "13800000000&02" before encryption. UTF-8 is always
			// available in Java, so the catch is not expected to run.
			infovalue = URLEncoder.encode(
					ThreeDESForLogin.Encode(URLEncoder.encode(phonenumber,
							"UTF-8")
							+ "&"
							+ URLEncoder.encode("02", "UTF-8")), "UTF-8");

		} catch (UnsupportedEncodingException e) {
			LogUtil.log(e.toString());
		}

		params.put("infovalue", infovalue);
		params.put("format", "json");

		RequestUtil
				.postStringRequest(this, "https://api.passport.example/v3/phonecode/send.do",
						TAG_REQEST_GET_CHECKCODE, params, requestCallBack);

	}

	// Register

	private void register(final String phonenumber,
			final String verifycode, final String password) {
		// Every failure path records a LoginRegisterFailure action through DaoManager: a network
		// error, a non-zero error code and an empty response. Only errorCode 0 records
		// LoginRegisterSuccess.
		LoadingCallBackDialogFragment registRequestCallBack = new LoadingCallBackDialogFragment(
				this, TAG_REQEST_REGISTER) {

			@Override
			public void onRequestStart(String tag) {
				super.onRequestStart(tag);
				LogUtil.log("response--->" + tag);
			}

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				super.onErrorResponse(volleyError);
				LogUtil.log("volleyError--->" + volleyError.toString());
				String columName = UserActionLogInfoDao.Properties.LoginRegisterFailure.columnName;
				DaoManager.updateUserClickActionLogInfo(getBaseContext(),columName);
			}

			@Override
			public void onResponse(String response) {
				super.onResponse(response);
				LogUtil.log("register-response = " + response);
				try {
					if (!TextUtils.isEmpty(response)) {
						RegisterResponseState result = gson.fromJson(response,
								RegisterResponseState.class);
						if (result.getErrorCode() == 0) {
							String columName = UserActionLogInfoDao.Properties.LoginRegisterSuccess.columnName;
							DaoManager
							.updateUserClickActionLogInfo(getBaseContext(),columName);
							ToastUtil
									.showS(mContext, R.string.register_success);
							// Registration success chains straight into a login with the phone
							// number as user name and the password the user just typed.
							loginPassport(phonenumber, password);

						} else {
							String columName = UserActionLogInfoDao.Properties.LoginRegisterFailure.columnName;
							DaoManager
							.updateUserClickActionLogInfo(getBaseContext(),columName);
							String msgString = HandleErrorCodeUtil
									.getStringByPassporterrorcode(mContext,"https://api.passport.example/v3/register/phone_simple.do",
									 result.getErrorCode());
							result.setMessage(msgString);
							Toast.makeText(mContext,
									msgString,
									Toast.LENGTH_LONG).show();
						}
					} else {
						String columName = UserActionLogInfoDao.Properties.LoginRegisterFailure.columnName;
						DaoManager
						.updateUserClickActionLogInfo(getBaseContext(),columName);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		Map<String, String> params = Maps.newHashMap();
		params.put("index", "02");

		String infovalue = null;
		try {
			// Each part is URL-encoded before joining, so an "&" inside the password becomes "%26"
			// and cannot be mistaken for a separator; a password "a&b" contributes "a%26b". The
			// part order is phone, password, then code.
			infovalue = URLEncoder.encode(
					ThreeDESForLogin.Encode(URLEncoder.encode(phonenumber,
							"UTF-8")
							+ "&"
							+ URLEncoder.encode(password, "UTF-8")
							+ "&"
							+ URLEncoder.encode(verifycode, "UTF-8")), "UTF-8");

		} catch (UnsupportedEncodingException e) {
			LogUtil.log(e.toString());
		}

		params.put("infovalue", infovalue);

		params.put("from", "Androidpptvbbs");
		params.put("format", "json");

		RequestUtil.postStringRequest(this, "https://api.passport.example/v3/register/phone_simple.do",
				TAG_REQEST_REGISTER, params, registRequestCallBack);

	}

	// passport login
	private void loginPassport(final String userName, final String pswd) {
		LoadingCallBackDialogFragment requestCallBack = new LoadingCallBackDialogFragment(
				this, TAG_REQEST_LOGIN) {

			@Override
			public void onRequestStart(String tag) {
				super.onRequestStart(tag);
				LogUtil.log("response--->" + tag);
			}

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				super.onErrorResponse(volleyError);
				LogUtil.w(TAG, "volleyError--->" + volleyError.toString());
				// The Volley error is classified by its string form: any text containing
				// "NoConnectionError" gets the no-network message, and everything else gets the
				// generic login failure.
				if (volleyError.toString().contains("NoConnectionError")) {
					ToastUtil.showS(RegisterActivity.this,
							R.string.error_no_network);
				} else {
					ToastUtil.showS(RegisterActivity.this,
							R.string.login_failure);
				}
			}

			@Override
			public void onResponse(String response) {
				// Falls back to the raw response, so super.onResponse below still receives a value
				// when the response is empty or decryption throws.
				String decodeResponse = response;
				try {
					if (!TextUtils.isEmpty(response)) {
						// The login endpoint's body is decrypted with ThreeDESForLogin.Decode in
						// mode 1 before it can be parsed as JSON.
						decodeResponse = ThreeDESForLogin.Decode(response, 1);
						Log.d(TAG, "Login-decodeResponse received");

						AccountResponseState result = gson.fromJson(
								decodeResponse, AccountResponseState.class);
						// The account and password are saved before loginExt runs; the token from
						// the passport result is what loginExt sends to the forum API.
						if (result.isAccountSuccess()) {
							PreUtils.getInstance(RegisterActivity.this)
									.setLoignAccount(userName);
							PreUtils.getInstance(RegisterActivity.this)
									.setLoginPswd(pswd);
							loginExt(userName, result.result.token);
						} else {
							String msgString = HandleErrorCodeUtil
									.getStringByPassporterrorcode(mContext,"https://api.passport.example/v3/login/ex_login.do",
                                            result.getErrorCode());
							result.setMessage(msgString);
							Toast.makeText(mContext,
									msgString,
									Toast.LENGTH_LONG).show();
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showMessage(getBaseContext(),
							R.string.login_failure);
				}
				// Called after the try block so the base loading callback is always notified, even
				// when parsing fails or an error toast was shown.
				super.onResponse(decodeResponse);
			}

		};
		Map<String, String> params = Maps.newHashMap();
		try {
			params.put("username", URLEncoder.encode(userName, "UTF-8"));
			params.put("password", URLEncoder.encode(pswd, "UTF-8"));
			params.put("format", "json");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		RequestUtil.postStringRequest(this, "https://api.passport.example/v3/login/ex_login.do",
				TAG_REQEST_LOGIN, params, requestCallBack);

	}private void loginExt(final String userName, final String token) {

		// Adds the passport token and user name to the shared parameter map and URL-decodes the
		// ppLogin endpoint before posting. User name and token are stored only when the forum API
		// reports success, then the profile sync runs.
		Map<String, String> paramsMap = URLConstant.getStringParamsMap();
		paramsMap.put("token", token);
		paramsMap.put("username", userName);
		String url = URLConstant.getMbBbsApiUrl("ppLogin");
		try {
			url = URLDecoder.decode(url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			LogUtil.e(TAG, "UnsupportedEncodingException: ", e);
		}

		getPostJsonData(url, "ppLogin", paramsMap, "ppLogin",
				ProfileBean.class, new BaseActivity.RequestCallBack<ProfileBean>() {

					@Override
					public void onRequestStart(String tag, int tag2) {
					}


					@Override
					public void onSuccess(String tag,ProfileBean response, int nextPage,boolean isCache) {
						// A response that arrives but is not marked successful shows nothing and
						// leaves the screen open.
						if (response.isSuccess()) {
							PreUtils.getInstance(mContext)
									.setLoninUserName(userName);
							PreUtils.getInstance(mContext)
									.setLoginToken(token);
							PhoneUtils.syncStatus(RegisterActivity.this, null);
							syncMyProfileMsg();
						}
					}

					@Override
					public void onFailed(ResponseState error, String tag, int nextPage) {
						Log.d(TAG, "=======thirdPartyLoginExt= ==Error===>"
								+ error.getMessage());
						ToastUtil.showMessage(getBaseContext(), getBaseContext().getResources().getString(
								R.string.login_failure) +"("+error.getMessage()+")");
					}

				}, 0, 0);

	}

	/**
	 * Fetches the logged-in profile and finishes the login. The user entity goes into the local
	 * database, and the uid and login status go into preferences.
	 */
	private void syncMyProfileMsg() {

		Map<String, Object> paramsMap = URLConstant.getDefaultParamsMap();
		String url = URLConstant.getMbBbsApiUrl("profile", paramsMap);

		getJsonData(url, "profile", ProfileBean.class, 0,
				new BaseActivity.RequestCallBack<ProfileBean>() {

					@Override
					public void onRequestStart(String tag, int tag2) {

					}


					@Override
					public void onSuccess(String tag,ProfileBean response, int nextPage,boolean isCache) {
						if (response.isSuccess()) {

							DaoManager.insertLoginUserEntity(mContext,
									response.getVariables().getSpace());
							PreUtils.getInstance(mContext)
									.setLoginUid(
											response.getVariables().getSpace()
													.getUid());
							PreUtils.getInstance(mContext).setLoginStatus(true);
							// The result is set before finish() so the calling screen receives
							// RESULT_OK. The broadcast afterwards lets other components react to
							// the new login.
							setResult(Activity.RESULT_OK);
							finish();
							ToastUtil.showMessage(getBaseContext(),
									R.string.login_success);
							sendBroadcast(new Intent(
									"com.ixraren.bbs.login"));
						}

					}

					@Override
					public void onFailed(ResponseState error, String tag, int nextPage) {
						ToastUtil.showMessage(getBaseContext(), getBaseContext().getResources().getString(
								R.string.login_failure) +"("+error.getMessage()+")");
					}

				}, false);
	}

	private void initProgressDialog() {
		// The dialog uses the customdialog style and cannot be cancelled by the user, so only
		// closeProgressDialog() dismisses it.
		mProgressDialog = new ProgressDialog(this, R.style.customdialog);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setCancelable(false);
		mProgressDialog.setMessage(getResources().getString(R.string.loading));
	}
	private void closeProgressDialog() {
		// The checks make this a no-op when the dialog was never created or is already hidden.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
}
