/*
 * Runs a three-step password reset over HTTP POST: the user asks for an SMS code for a phone
 * number, the server checks that code, and only after the check succeeds is the new password sent.
 * Clicks validate the input and then call getVerifyCode or checkcode. A successful check calls
 * reset, and a successful reset closes the screen. A successful code request also starts a
 * countdown of about one minute that keeps the request button disabled. Validation hints appear in
 * the inline tip view, and server errors appear as long toasts built from the server's error code.
 */
package com.ixraren.bbs.ui.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.common.collect.Maps;
import com.ixraren.bbs.R;
import com.ixraren.bbs.encrypt.ThreeDESForLogin;
import com.ixraren.bbs.model.AccountResponseState;
import com.ixraren.bbs.network.LoadingCallBackDialogFragment;
import com.ixraren.bbs.network.RequestUtil;
import com.ixraren.bbs.ui.base.BaseAppActivity;
import com.ixraren.bbs.util.HandleErrorCodeUtil;
import com.ixraren.bbs.util.LogUtil;
import com.ixraren.bbs.util.RegexUtil;
import com.ixraren.bbs.util.ToastUtil;
import com.ixraren.bbs.widget.PwdShowLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 重置密码
 *
 */
public class ResetPasswordActivity extends BaseAppActivity implements View.OnClickListener{

	public final static String TAG = "ResetPasswordActivity";
	private Context mContext;
    private EditText mPhoneNum, mSmsYzm;
    private PwdShowLayout mPassword;
    private Button mGetYzm, mResPassword;
    private TextView mToastTip;
    /**
     * Counts the ticks that have run in the countdown. The button shows 60 minus this value, and
     * the value is set back to 1 when the countdown stops, so the next run starts from the same
     * point.
     */
    private int count = 1;

    /**
     * Each countdown call creates a new one. The tick runnable and this handler both run on the
     * thread that created it, so count and the button are changed only from there.
     */
    private Handler handler;
    private Runnable countdownRunnable;
    private final int MSG_STOP = 1;
    private final int MSG_COUNTDOWN = 2;
    /**
     * Each tag is given both to its loading callback and to RequestUtil for the matching request.
     */
    private final String TAG_REQEST_GET_VERIFY = "tag_reqest_get_VerifyCode";
    private final String TAG_REQEST_GET_CHECKCODE = "tag_reqest_get_checkcode";
    private final String TAG_REQEST_RESETPASSWORD = "tag_reqest_resetpassword";

    /**
     * Set by the last onClick. The check-code callback later passes these fields to reset, so
     * reset gets what was typed when the reset button was pressed.
     */
    private String strPhoneNum;
    private String strSmsYzm;
    private String strPassword;
    
	@Override
	protected int getContentViewLayoutId() {
		return R.layout.activity_resetpassword;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		mContext = this;
        mPhoneNum = (EditText)findViewById(R.id.reset_username);
        mSmsYzm = (EditText)findViewById(R.id.reset_smsyzm);
        mPassword = (PwdShowLayout)findViewById(R.id.reset_password_layout);
        mGetYzm = (Button)findViewById(R.id.reset_getauthcode);
        mToastTip = (TextView)findViewById(R.id.toast_tip);
        mResPassword = (Button)findViewById(R.id.reset_btn);
        mGetYzm.setOnClickListener(this);
        // Enabled here so a new screen can always request a code. Only countdown disables it.
        mGetYzm.setEnabled(true);
        mResPassword.setOnClickListener(this);
	}

	@Override
	protected CharSequence getToolbarTitle() {
		return getResources().getString(R.string.reset_password_title);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reset_getauthcode:
			strPhoneNum = mPhoneNum.getText().toString();
			// An invalid number shows a hint, and no request is sent.
			if(!RegexUtil.isMobileNumber(strPhoneNum)){
				updateStateTV(R.string.login_hint_phonenumber);
			} else {
				getVerifyCode(strPhoneNum);
			}
			
			break;
		case R.id.reset_btn:
			strPhoneNum = mPhoneNum.getText().toString();
			strSmsYzm = mSmsYzm.getText().toString();
			strPassword = mPassword.getPwdText();
			// This checks only the phone format and that the code is not empty. The password is
			// passed on as read from the layout.
			if(!RegexUtil.isMobileNumber(strPhoneNum)){
				updateStateTV(R.string.login_hint_phonenumber);
			} else if(TextUtils.isEmpty(strSmsYzm)){
				updateStateTV(R.string.please_input_smscode);
			} else {
				checkcode(strPhoneNum, strSmsYzm, strPassword);
			}
			break;
		}
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// Returning false tells the toolbar that this listener did not handle the item click.
		return false;
	}
	
	/** 页面提示框 显示与隐藏 
	 * R.id.toast_tip **/
	private void updateStateTV(int strID){
		// Zero or negative ids hide the tip instead of setting its text. The -1 used after
		// successful responses is one such id.
		if(strID <= 0){
			mToastTip.setVisibility(View.INVISIBLE);
		} else {
			mToastTip.setVisibility(View.VISIBLE);
			mToastTip.setText(strID);
		}
	}
	
	/** 页面提示框 显示与隐藏
	 * R.id.toast_tip **/
	private void updateStateTV(String str){
		// Null or empty text hides the tip, like the id overload does.
		if(TextUtils.isEmpty(str)){
			mToastTip.setVisibility(View.INVISIBLE);
		} else {
			mToastTip.setVisibility(View.VISIBLE);
			mToastTip.setText(str);
		}
	}
	
	/** 倒计时
	 * 回复状态除了清空handler外，还要恢复mGetYzm的text状态 */
	private void countdown(){
    	countdownRunnable = new Runnable() {
			
			@Override
			public void run() {
				// Trace: count starts at 1. The first tick runs at once, raises count to 2 and
				// shows 58. After the tick that shows 0, count is 60, so the next tick sends
				// MSG_STOP. The label counts from 58 down to 0, about once per second.
				if((60-count)<=0){
					handler.sendEmptyMessage(MSG_STOP);
				} else {
					handler.sendEmptyMessage(MSG_COUNTDOWN);
				}
				// The runnable always reschedules itself. The stop path depends on the queued
				// MSG_STOP, which is handled before this delayed repost runs, to remove the
				// repost.
				handler.postDelayed(countdownRunnable, 1000);
			}
		};
		// Disabled first, so a second code request, and with it a second countdown, cannot start
		// while this one runs.
		mGetYzm.setEnabled(false);
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.what == MSG_STOP){
					// Removes the repost that was queued one second ahead, which ends the loop.
					handler.removeCallbacks(countdownRunnable);
					mGetYzm.setEnabled(true);
					mGetYzm.setText(R.string.reg_get_vercode_btn);
					count = 1;
				} else if(msg.what == MSG_COUNTDOWN){
					count++;
					mGetYzm.setText(String.valueOf(60-count));
				}
			}
		};
    	// The first tick runs with no delay, so the label changes right after the code is sent.
    	handler.post(countdownRunnable);
    }
	
	/**获取验证码**/
	private void getVerifyCode(String phonenumber){
		LoadingCallBackDialogFragment requestCallBack = new LoadingCallBackDialogFragment(this, TAG_REQEST_GET_VERIFY){
			@Override
			public void onRequestStart(String s) {
				super.onRequestStart(s);
				LogUtil.log("response--->"+s);
			}

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				super.onErrorResponse(volleyError);
				LogUtil.log("volleyError--->"+volleyError.toString());
			}

			@Override
			public void onResponse(String response) {
				super.onResponse(response);
				LogUtil.log("getVerifyCode-response = "+response);
				AccountResponseState accountResponseState;
				// An empty body leaves the screen unchanged: no hint, no toast and no countdown.
				if(!TextUtils.isEmpty(response)){
					accountResponseState = gson.fromJson(response, AccountResponseState.class);
		        	if(accountResponseState.isAccountSuccess()){
		        		// Hides any earlier validation hint before the countdown starts.
		        		updateStateTV(-1);
		        		countdown();
		        	} else {
		        		// The error text is looked up from the endpoint URL and the server error
		        		// code. The countdown does not start, so the button stays enabled for
		        		// another try.
		        		String msg = HandleErrorCodeUtil.getStringByPassporterrorcode(mContext, "https://api.account.example/v3/phonecode/send.do", accountResponseState.getErrorCode());
		        		accountResponseState.setMessage(msg);
		        		Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
		        	}
				}
			}
		};
		
		Map<String, String> params = Maps.newHashMap();
	       params.put("phoneNum", phonenumber);
	       params.put("type", "pptvzh");
	       params.put("department", "mobile");
	       params.put("index", "02");
	       String infovalue = null;
	       try{
	    	   // To build infovalue, the phone number and the fixed index "02" are each
	    	   // URL-encoded and joined with "&". The result goes through ThreeDESForLogin.Encode
	    	   // and is then URL-encoded again as a whole.
	    	   infovalue = URLEncoder.encode(ThreeDESForLogin.Encode(URLEncoder.encode(phonenumber, "UTF-8")+
	    			   "&" + URLEncoder.encode("02", "UTF-8")),"UTF-8");
	       }catch(UnsupportedEncodingException e){
	    	   LogUtil.log(e.toString());
	       }
	       // If encoding throws, infovalue stays null and is still put into the map.
	       params.put("infovalue", infovalue);
	       params.put("format", "json");
		// Posted with the same tag as its callback. The reply arrives in onResponse above.
		RequestUtil.postStringRequest(this, "https://api.account.example/v3/phonecode/send.do", TAG_REQEST_GET_VERIFY, params, requestCallBack);
	}
	
	/**验证验证码**/
	private void checkcode(String phonenumber, String verifycode, final String password){
		LoadingCallBackDialogFragment requestCallBack = new LoadingCallBackDialogFragment(this, TAG_REQEST_GET_CHECKCODE){
			@Override
			public void onRequestStart(String s) {
				super.onRequestStart(s);
				LogUtil.log("response--->"+s);
			}

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				super.onErrorResponse(volleyError);
				LogUtil.log("volleyError--->"+volleyError.toString());
			}

			@Override
			public void onResponse(String response) {
				super.onResponse(response);
				LogUtil.log("checkcode-response = "+response);
				// The parse and the UI update sit inside the try, so a malformed JSON body or
				// another runtime error only prints a stack trace.
				try{
					AccountResponseState accountResponseState;
					if(!TextUtils.isEmpty(response)){
						accountResponseState = gson.fromJson(response, AccountResponseState.class);
			        	if(accountResponseState.isAccountSuccess()){
			        		updateStateTV(-1);
			        		// Success calls reset with the fields that onClick captured. The
			        		// password is therefore sent only after the server has accepted the
			        		// code.
			        		reset(strPhoneNum, strSmsYzm, strPassword);
			        	} else {
			        		/* 验证码错误提示 */
			        		String msg = HandleErrorCodeUtil.getStringByPassporterrorcode(mContext, "https://api.account.example/v3/android/checkcode.do", accountResponseState.getErrorCode());
			        		accountResponseState.setMessage(msg);
			        		Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
			        	}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		};
		// This request carries only the phone number and the code. The password is not sent at
		// this step.
		Map<String, String> params = Maps.newHashMap();
	      params.put("phoneNum", phonenumber);
	      params.put("code", verifycode);
	      params.put("format", "json");
		RequestUtil.postStringRequest(this, "https://api.account.example/v3/android/checkcode.do", TAG_REQEST_GET_CHECKCODE, params, requestCallBack);
	}
	
	private void reset(String phonenumber, String verifycode, String password){
		LoadingCallBackDialogFragment resetRequestCallBack = new LoadingCallBackDialogFragment(this, TAG_REQEST_RESETPASSWORD){
			@Override
			public void onRequestStart(String s) {
				super.onRequestStart(s);
				LogUtil.log("response--->"+s);
			}

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				super.onErrorResponse(volleyError);
				LogUtil.log("volleyError--->"+volleyError.toString());
			}

			@Override
			public void onResponse(String response) {
				super.onResponse(response);
				LogUtil.log("reset-response = "+response);
				try{
					AccountResponseState accountResponseState;
					if(!TextUtils.isEmpty(response)){
						accountResponseState = gson.fromJson(response, AccountResponseState.class);
			        	if(accountResponseState.isAccountSuccess()){
			        		// On success the confirmation text is shown, the tip is hidden and the
			        		// screen is closed.
			        		ToastUtil.showMessage(mContext.getString(R.string.reset_password));
			        		updateStateTV(-1);
			        		finish();
			        	} else {
			        		String msg = HandleErrorCodeUtil.getStringByPassporterrorcode(mContext, "https://api.account.example/v3/android/resetpassword.do", accountResponseState.getErrorCode());
			        		accountResponseState.setMessage(msg);
			        		Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
			        	}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		};
		Map<String, String> params = Maps.newHashMap();
	      // The phone number is sent as loginname, together with the new password as read from the
	      // layout.
	      params.put("loginname", phonenumber);
	       params.put("password", password);
	       String infovalue = null;
	       try{
	    	   // Built the same way as in getVerifyCode, but with EncodeForResetPwd. Index is
	    	   // URL-encoded and is added only when this encoding succeeds.
	    	   infovalue = URLEncoder.encode(ThreeDESForLogin.EncodeForResetPwd(URLEncoder.encode(phonenumber, "UTF-8")+
	    			   "&" + URLEncoder.encode("02", "UTF-8")), "UTF-8");
	    	   params.put("index", URLEncoder.encode("02", "UTF-8"));
	       }catch(UnsupportedEncodingException e){
	    	   LogUtil.log(e.toString());
	       }
	       // If encoding failed, both index and a non-null infovalue are missing, and null is put
	       // here.
	       params.put("infovalue", infovalue);
	      params.put("format", "json");
		RequestUtil.postStringRequest(this, "https://api.account.example/v3/android/resetpassword.do", TAG_REQEST_RESETPASSWORD, params, resetRequestCallBack);
	}
	
}
