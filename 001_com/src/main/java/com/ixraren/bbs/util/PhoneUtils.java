/*
 * Gathers login helpers for specific phones: a device check, phone-number validation, a test of
 * whether a timestamp falls on the current day, and two account flows. syncStatus asks the
 * passport server for the user's avatar review status, using the username and token kept in
 * PreUtils. It writes the status back there and then calls the listener. toLogin opens
 * LogInActivity for a result, except on the listed devices with a "com.ixraren" system account,
 * where a chooser is shown first. The chooser's other branch calls getPhoneAcconutToken, which
 * gets a token from AccountManager and passes it with the account name to the
 * LoginCallbackListener.
 */
package com.ixraren.bbs.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ixraren.bbs.model.StatusBean;
import com.ixraren.bbs.network.JsonObjectWithCookieReqeust;
import com.ixraren.bbs.ui.account.LogInActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class PhoneUtils {
    /**
     * Created by getInstance on first use and then reused; the class has no instance fields, so
     * every instance behaves alike.
     */
    private static PhoneUtils instance;

    public static PhoneUtils getInstance() {
        if (instance == null) {
            instance = new PhoneUtils();
        }
        return instance;
    }

    /**
     * True only when Build.BRAND is the exact brand string and Build.PRODUCT equals one of the
     * four listed names; every comparison is case-sensitive.
     */
    public static boolean isPPTVPhone() {
        Log.d("PPTV_LOGIN", "isPPTVPhone  board:  " + Build.BOARD + "      product:  " + Build.PRODUCT);
        if ("PPTV".equals(Build.BRAND)) {
            if ("KING 7".equals(Build.PRODUCT) || "MiPo_M1S".equals(Build.PRODUCT) || "MiPo_M1".equals(Build.PRODUCT) || "KING 7S".equals(Build.PRODUCT)) {
                return true;
            } else
                return false;
        } else {
            return false;
        }
    }

    public static boolean isMobileNumber(String mobiles) {
        // Empty input and the literal text "null" are rejected before matching.
        if (TextUtils.isEmpty(mobiles) || "null".equals(mobiles)) {
            return false;
        }
        // Accepts eleven digits in total: a 1, then 3, 4, 5, 7 or 8, then eight more digits.
        // matches() needs the whole string to fit, so "13812345678" passes while "+8613812345678"
        // and "16612345678" fail.
        String p = "(13[0-9]|15[0-9]|17[0-9]|18[0-9]|14[0-9])[0-9]{8}";
        Pattern pattern = Pattern.compile(p);
        Matcher matcher = pattern.matcher(mobiles);
        return matcher.matches();
    }

    /**
     * 同步状态
     *
     * @param context
     */
    public static void syncStatus(Context context, SynCallbackListener listener) {
        // A nonzero stored status fires the listener at once, before the request. The response
        // handler fires it again, so the listener can run twice per call.
        if (!(PreUtils.getInstance(context).getAvatorStatus() == 0)) {
            if (listener != null) {
                listener.callback();
            }
        }

        // Username and token from PreUtils are appended as they are, without URL encoding.
        final String apiUrl = "HTTPS://api.passport.example/v3/query/usermessage.do?format=json" +
                "&username=" + PreUtils.getInstance(context).getLoninUserName() +
                "&token=" + PreUtils.getInstance(context).getLoginToken();
        Response.Listener<JSONObject> listenr = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // the token is cut off so it does not end up in the log
                Log.d("PPTV_BBS", "URL:" + apiUrl.substring(0, apiUrl.indexOf("&token=")) + "\n result:" + jsonObject.toString());
                Gson mGson = new Gson();
                StatusBean statusBean = mGson.fromJson(jsonObject.toString(), StatusBean.class);
                // Prefs change only when errorCode is 0 and a result is present; facePicStatus
                // values other than 0, 1 and 2 leave them unchanged.
                if (statusBean.getErrorCode() == 0 && statusBean.getResult() != null) {
                    if (statusBean.getResult().getFacePicStatus() == 0) {
                        PreUtils.getInstance(context).setAvatorStatus(0);
                    } else if (statusBean.getResult().getFacePicStatus() == 1) {
                        PreUtils.getInstance(context).setAvatorStatus(1);
                        PreUtils.getInstance(context).setAvator("");//状态变成审核中的时候 移除掉用户头像
                    } else if (statusBean.getResult().getFacePicStatus() == 2) {
                        PreUtils.getInstance(context).setAvatorStatus(2);
                        PreUtils.getInstance(context).setAvator("");//状态变成审核没有通过的时候 移除掉用户头像
                        ToastUtil.showMessage("您的头像审核未通过!");
                    }
                }
                // Runs for every parsed response, including one with a nonzero errorCode.
                if (listener != null) {
                    listener.callback();
                }
            }
        };
        // On a network or parse error nothing runs, so the listener is not called from this path.
        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        };
        VolleyUtil.getRequestQueue(context).add(new JsonObjectWithCookieReqeust(apiUrl, null, listenr, errorListener));
    }

    /**
     * 登录操作
     */
    public void toLogin(Activity context, int requestCode, LoginCallbackListener listener) {
        // On the listed devices an account of type "com.ixraren" already on the phone lets the user
        // pick between that account and the in-app login screen. On every other device the login
        // screen opens straight away.
        if (isPPTVPhone()) {
            Account[] accounts = AccountManager.get(context).getAccountsByType("com.ixraren");
            boolean isAccountLogined;
            // Only the first account of this type is considered.
            if (accounts.length != 0 && accounts[0] != null)
                isAccountLogined = true;
            else
                isAccountLogined = false;
            Log.d("PPTV_LOGIN", "-------isAccountLogined-------" + isAccountLogined);
            if (isAccountLogined) {
                final Account account = accounts[0];
                DialogUtils.loginSelectorDialog(context, account.name, new DialogUtils.DialogCallbackListener() {
                    @Override
                    public void callback(String meg) {
                        // "1" from the dialog opens the login screen. Any other message fetches
                        // the system account's token with no old token to discard.
                        if ("1".equals(meg)) {
                            context.startActivityForResult(new Intent(context, LogInActivity.class), requestCode);
                        } else {
                            getPhoneAcconutToken(context, null, listener);
                        }
                    }
                });
            } else {
                context.startActivityForResult(new Intent(context, LogInActivity.class), requestCode);
            }

        } else {
            context.startActivityForResult(new Intent(context, LogInActivity.class), requestCode);
        }
    }

    /**
     * 获取手机登录用户的信息
     *
     * @param context  Activity 上下文对象
     * @param mToken   需要作废的旧token，可为空
     * @param listener 回调对象
     */
    public void getPhoneAcconutToken(final Activity context, String mToken, LoginCallbackListener listener) {
        // Does nothing, and never calls the listener, on other devices or when no "com.ixraren"
        // account exists.
        if (isPPTVPhone()) {
            final AccountManager mAccountManager = AccountManager.get(context);
            Account[] accounts = mAccountManager.getAccountsByType("com.ixraren");
            boolean isAccountLogined;
            if (accounts.length != 0 && accounts[0] != null)
                isAccountLogined = true;
            else
                isAccountLogined = false;

            if (isAccountLogined) {
                Account account = accounts[0];
                final String loginaccountname = account.name;
                // Invalidating the old token removes it from AccountManager's cache, so the
                // request below gets a fresh token rather than the same value.
                if (!StringUtils.isEmpty(mToken)) {
                    mAccountManager.invalidateAuthToken("com.ixraren", mToken);
                }
                // Passing the Activity lets the authenticator show its own screens if needed. The
                // callback receives the result bundle that carries the token.
                mAccountManager.getAuthTokenByFeatures("com.ixraren", "PPTV_TOKEN_ACCESS", null, context, null, null, new AccountManagerCallback<Bundle>() {
                    @Override
                    public void run(AccountManagerFuture<Bundle> future) {
                        try {
                            Bundle bnd = future.getResult();
                            // The token can be null or empty; only whether it is empty is logged,
                            // never its value.
                            String mToken = bnd.getString(AccountManager.KEY_AUTHTOKEN);
                            Log.d("pptv", "token received, empty=" + StringUtils.isEmpty(mToken));
                            if (listener != null) {
                                listener.calback(loginaccountname, mToken);
                            }
                        } catch (Exception e) {
                            // If getting the result fails or is cancelled, the error is logged and
                            // the listener is not called.
                            Log.d("pptv", "1 e=" + e.toString());
                        }
                    }
                }, null);

            }
        }
    }

    /***
     * 判断是否为当天的时间
     */
    public boolean isCurrentDate(String time) {
        boolean isCurrent = false;
        if (!StringUtils.isEmpty(time)) {
            Long tempTime = null;
            // A 10-digit value is read as seconds and turned into milliseconds, so "1700000000"
            // becomes 1700000000000. Any other length is read as milliseconds, and non-numeric
            // text throws NumberFormatException.
            if (time.length() == 10) {
                tempTime = Long.valueOf(time + "000");
            } else {
                tempTime = Long.valueOf(time);
            }

            // The bounds are today at 00:00:00 and 23:59:59 in the device's default time zone; the
            // millisecond field keeps the current clock value.
            Calendar c1 = new GregorianCalendar();
            c1.set(Calendar.HOUR_OF_DAY, 0);
            c1.set(Calendar.MINUTE, 0);
            c1.set(Calendar.SECOND, 0);
            Calendar c2 = new GregorianCalendar();
            c2.set(Calendar.HOUR_OF_DAY, 23);
            c2.set(Calendar.MINUTE, 59);
            c2.set(Calendar.SECOND, 59);
            Date date = new Date(Long.valueOf(tempTime));
            Log.d("RXM", "=======isCurrentDate======>" + date.toLocaleString()+"   >>>"+time);
            // Both comparisons are strict, so a time exactly on either bound does not count as
            // today.
            if (tempTime > (c1.getTime().getTime()) && tempTime < (c2.getTime().getTime())) {
                isCurrent = true;
            }
        }
        return isCurrent;
    }

    /**
     * Called by syncStatus, which passes no result data.
     */
    public interface SynCallbackListener {
        public void callback();
    }

    /**
     * Receives the system account name and the token fetched in getPhoneAcconutToken.
     */
    public interface LoginCallbackListener {
        public void calback(String accountName, String token);
    }

}
