/*
 * Base activity that ties each screen into app-wide tracking and provides fragment helpers plus a
 * Volley request layer. onCreate registers the activity with the application and
 * ActivityStackManager, then calls startLoadTask for subclasses. onResume, onStop and onDestroy
 * report foreground, background and exit to DacManager. Requests go through getJsonData or
 * getPostJsonData. These use the server when a network exists; when it does not, a GET call marked
 * hasData reads the local cache and any other call fails at once. Each request is tagged and its
 * tag kept in requestTags, so a resend cancels its duplicate and destroy cancels all pending ones.
 * Results reach the caller through RequestCallBack.
 */
package com.ixraren.bbs.ui.base;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ixraren.bbs.bip.manager.DacManager;
import com.ixraren.bbs.common.BbsApplication;
import com.ixraren.bbs.db.DaoManager;
import com.ixraren.bbs.model.ResponseState;
import com.ixraren.bbs.network.JsonObjectWithCookieReqeust;
import com.ixraren.bbs.network.JsonStringWithCookieReqeust;
import com.ixraren.bbs.util.ActivityStackManager;
import com.ixraren.bbs.util.CommonUtils;
import com.ixraren.bbs.util.LogUtil;
import com.ixraren.bbs.util.PreUtils;
import com.ixraren.bbs.util.StringUtils;
import com.ixraren.bbs.util.UIUtils;
import com.ixraren.bbs.util.VolleyUtil;

import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity {

    protected static final String LOG_TAG = "PPTV_BBS";
    /**
     * One Gson instance serves every parse path: the server responses and the cached strings read
     * back in getDataFromDB.
     */
    private Gson gson = new Gson();
    private BbsApplication bbsApplication;
    /**
     * Tags of requests this activity has sent; onDestroy uses the set to cancel whatever is still
     * queued. A tag leaves the set when its response or error arrives while the activity is still
     * live.
     */
    private Set<String> requestTags;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bbsApplication = (BbsApplication) getApplication();
        bbsApplication.addActivity(this);
        ActivityStackManager.addActivity(this);
        // Created before startLoadTask, so requests a subclass starts from that hook can record
        // their tags instead of hitting a null set.
        requestTags = new HashSet<String>();
        // Empty hook; subclasses override it to start their first loads once registration and the
        // tag set are ready.
        startLoadTask();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume is reported to DacManager both as the app being in the foreground and as
        // entry into this activity.
        DacManager.appMoveToForeground(this);
        DacManager.enterActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivityStackManager.removeActivity(this);
        super.onDestroy();

        // Volley drops delivery for cancelled requests, so callbacks aimed at this destroyed
        // activity never run.
        for (String tag : requestTags) {
            VolleyUtil.getRequestQueue(this).cancelAll(tag);
        }

        // The activity leaves both trackers before the foreground check below, so the check sees
        // the stack without it.
        bbsApplication.rmActivity(this);

        // APP后台检查
        if(!ActivityStackManager.isAppForeground(getApplicationContext())){
            DacManager.appExit(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.log("onStop s" + System.currentTimeMillis());
        // The foreground check is bracketed by timestamped logs; background is reported only when
        // the check returns false.
        boolean result = ActivityStackManager.isAppForeground(getApplicationContext());
        LogUtil.log("onStop e" + System.currentTimeMillis());
        if(!result){
            DacManager.appMoveToBack(this);
        }
    }

    /**
     * Default does nothing; called once from onCreate after setup.
     */
    protected void startLoadTask() {
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewByID(int resId) {
        return (V) findViewById(resId);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewByID(View container, int resId) {
        return (V) container.findViewById(resId);
    }

    @SuppressWarnings("unchecked")
    public <F extends Fragment> F findFragmentByID(int resId) {
        // Returns null when no fragment is attached to that container id; the cast to F is
        // unchecked.
        return (F) getSupportFragmentManager().findFragmentById(resId);
    }

    @SuppressWarnings("unchecked")
    public <F extends Fragment> F findFragmentByID(String tag) {
        // Looks the fragment up by the tag given to addFragment or replaceFragment.
        return (F) getSupportFragmentManager().findFragmentByTag(tag);
    }

    public void replaceFragment(int viewId, Fragment fragment) {
        // With a null tag, operateFragment takes the untagged branch; the transaction commits
        // normally and stays asynchronous.
        replaceFragment(viewId, fragment, null);
    }

    protected void replaceFragment(int viewId, Fragment fragment, String tag) {
        replaceFragment(viewId, fragment, tag, false, false);
    }

    protected void replaceFragment(int viewId, Fragment fragment, String tag, boolean allowingStateLoss, boolean executePendingTransactions) {
        operateFragment(viewId, fragment, tag, allowingStateLoss, executePendingTransactions, false);
    }

    protected void addFragment(int viewId, Fragment fragment) {
        addFragment(viewId, fragment, null);
    }

    protected void addFragment(int viewId, Fragment fragment, String tag) {
        addFragment(viewId, fragment, tag, false, false);
    }

    protected void addFragment(int viewId, Fragment fragment, String tag, boolean allowingStateLoss, boolean executePendingTransactions) {
        operateFragment(viewId, fragment, tag, allowingStateLoss, executePendingTransactions, true);
    }

    private void operateFragment(int viewId, Fragment fragment, String tag, boolean allowingStateLoss, boolean executePendingTransactions, boolean add) {
        // Every add and replace overload ends here with a single transaction built, committed and
        // optionally flushed.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // TextUtils.isEmpty treats both null and "" as no tag, so the untagged add or replace is
        // used.
        if (TextUtils.isEmpty(tag)) {
            if (add) {
                transaction.add(viewId, fragment);
            } else {
                transaction.replace(viewId, fragment);
            }
        } else {
            if (add) {
                transaction.add(viewId, fragment, tag);
            } else {
                transaction.replace(viewId, fragment, tag);
            }
        }

        // commitAllowingStateLoss lets the commit go through after state is saved, where commit
        // would throw; the change may then be lost on restore.
        if (allowingStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
        // Flushing makes the fragment present at once, so a findFragmentByID call right after the
        // commit can find it.
        if (executePendingTransactions) {
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    protected void cancelRequest(String url) {
        // Matches on the request tag. Only requests tagged with the URL are hit, such as those
        // from the short getDetailJsonData overload.
        VolleyUtil.getRequestQueue(this).cancelAll(url);
    }


    protected <T extends ResponseState> void getDetailJsonData(String url, String apiName, long id, final Class<T> clazz, RequestCallBack<T> callBack, int loadMore) {
        // Uses the URL itself as the tag, so a new request to the same URL cancels the old one.
        getDetailJsonData(url, apiName, url, id, clazz, callBack, loadMore);
    }

    protected <T extends ResponseState> void getDetailJsonData(String url, String apiName, String tag, long id, final Class<T> clazz, RequestCallBack<T> callBack, int loadMore) {
        // hasData is false here, so detail responses are never cached and there is no offline
        // fallback.
        getJsonData(url, apiName, null, tag, clazz, callBack, id, loadMore, false);
    }

    protected <T extends ResponseState> void getJsonData(String url, String apiName, Class<T> clazz, int loadMore, RequestCallBack<T> callBack, boolean hasData) {
        // The apiName doubles as the tag, so requests for the same API cancel each other.
        getJsonData(url, apiName, apiName, clazz, callBack, loadMore, hasData);
    }

    protected <T extends ResponseState> void getJsonData(String url, String apiName, String tag, Class<T> clazz, RequestCallBack<T> callBack, int loadMore, boolean hasData) {
        getJsonData(url, apiName, null, tag, clazz, callBack, 0, loadMore, hasData);
    }

    protected <T extends ResponseState> void getJsonNoCacheData(String url,String apiName, String tag, Class<T> clazz, RequestCallBack<T> callBack, int loadMore){
        // Same as the tagged getJsonData with hasData false: nothing is cached and an offline call
        // fails.
        getJsonData(url, apiName, null, tag, clazz, callBack, 0, loadMore, false);
    }

    protected <T extends ResponseState> void getJsonData(String url, final String apiName, final JSONObject jsonRequest,
                                                         final String tag,
                                                         final Class<T> clazz, final RequestCallBack<T> callBack, final long id,
                                                         final int loadMore, final boolean hasData) {
        // Central GET dispatcher. Online goes to the server, offline with hasData reads the cached
        // response stored under apiName, and offline without it fails.
        if (CommonUtils.hasNetwork(this)) {
            getDataFromServer(url, jsonRequest, tag, clazz, callBack, id, apiName, hasData, loadMore);
        } else {

            if(hasData) {
                getDataFromDB(tag, clazz, callBack, id, apiName, loadMore);
            }else{
                Log.d("RXM","==========net no=========");
                // The failure is posted to the main thread and carries the tag "net_err" instead
                // of the caller's tag.
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onFailed(new ResponseState(10002,""), "net_err", loadMore);
                        }
                    }
                });
            }

        }
    }

    protected <T extends ResponseState> void getPostJsonData(String url, final String apiName, final Map<String,String> Params,
                                                         final String tag,
                                                         final Class<T> clazz, final RequestCallBack<T> callBack, final long id,
                                                         final int loadMore){


        // POST requests have no cache fallback. Offline they fail with status 10002 under the
        // caller's tag.
        if (CommonUtils.hasNetwork(this)) {
            getDataFromServer(url, Params, tag, clazz, callBack, id, apiName, loadMore);
        } else {
            UIUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onFailed(new ResponseState(10002,""), tag, loadMore);
                    }
                }
            });
        }
    }

    protected <T extends ResponseState> void getDataFromDB(final String tag, final Class<T> clazz, final RequestCallBack<T> callBack, final long id, final String apiName, final int loadMore){
        // The database read runs in doInBackground; parsing and callbacks run in onPostExecute on
        // the main thread.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // Reads the last response that cacheData stored under this apiName.
                String queryDetail = DaoManager.queryData(BaseActivity.this, apiName);
                return queryDetail;
            }

            @Override
            protected void onPostExecute(String result) {
                if (callBack != null) {
                    Log.d("PPTV_BBS", "##### FromDB ####### result " + result);
                    // An empty or missing cache entry reports status 10000 with the tag "1" and
                    // loadMore 0, not the caller's values.
                    if (result != null && !TextUtils.isEmpty(result)) {
                        T wrapper = gson.fromJson(result, clazz);

                        // Only a cached body whose errcode is 0 counts as success. It is delivered
                        // with cached=true and loadMore 0.
                        if (wrapper != null && wrapper.getErrcode() == 0){
                            wrapper.setErrcode(0);
                            callBack.onSuccess(tag, wrapper, 0, true);
                        }else{
                            callBack.onFailed(wrapper, tag, 0);
                        }

                    } else {
                        callBack.onFailed(new ResponseState(10000,""), "1", 0);
                    }
                }
            }
        }.execute();
    }

    /**
     * Sends a JSON request with stored cookies. On success it parses into clazz and, when hasData
     * is set, caches the raw response.
     */
    protected <T extends ResponseState> void getDataFromServer(String url,JSONObject jsonrequest, String tag,
                                                                final Class<T> clazz, final RequestCallBack<T> callBack, final long id, final String apiName,
                                                                final boolean hasData, final int loadMore){
        // Cancels an earlier request with the same tag first. Example: two refreshes tagged "list"
        // in a row leave only the second to deliver.
        VolleyUtil.getRequestQueue(this).cancelAll(tag);
        requestTags.add(tag);

        final String URL = url;

        JsonObjectWithCookieReqeust request = new JsonObjectWithCookieReqeust(
                url, jsonrequest,
                new Response.Listener<JSONObject>() {
                    @Override public void onResponse(JSONObject response) {
                        Log.d(LOG_TAG, "  URL: " + URL + "\n resp: " + response);

                        // Drops the tag from requestTags before any early return, so finished
                        // requests are not cancelled again on destroy.
                        checkExitStatus(tag);
                        // A profile response carries the form hash, which handleCookies stores in
                        // sync-hash mode.
                        if (apiName.equals("profile")) {
                            handleCookies(response.toString(), true);
                        }
                        // Without clazz or callBack, only the cookie step above runs; nothing is
                        // parsed or cached.
                        if (null == clazz || null == callBack) {
                            return;
                        }

                        if (null != response) {
                            try {
                                // Unlike the POST path, errcode is not checked here. Any parsed
                                // wrapper goes to onSuccess, and the raw response is cached when
                                // hasData is set and apiName is non-empty.
                                T wrapper = gson.fromJson(response.toString(), clazz);
                                if (wrapper!=null){
                                    if (hasData && !StringUtils.isEmpty(apiName)) {
                                        cacheData(id, apiName, response);
                                    }
                                    callBack.onSuccess(tag, wrapper, loadMore, false);

                                }else{
                                    Log.d(LOG_TAG, "=======ERROR===wrapper is null=======");
                                    callBack.onFailed(new ResponseState(101, ""), tag, loadMore);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtil.i(LOG_TAG, "====ERREOR===" + e.getMessage());
                                callBack.onFailed(new ResponseState(101, ""), tag, loadMore);
                            }

                        } else {
                            LogUtil.i(LOG_TAG, "=======ERROR===response is null=======");
                            callBack.onFailed(new ResponseState(10000, ""), tag, loadMore);
                        }
                    } }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                LogUtil.i(LOG_TAG, tag  + " -error- " + error.toString());

                // The error path also releases the tag, then reports status 10001 with Volley's
                // message.
                checkExitStatus(tag);
                if(null != callBack){
                    callBack.onFailed(new ResponseState(10001, error.getMessage()), tag, loadMore);
                }
            }
        });


        //Cookie
        PreUtils pu = PreUtils.getInstance(this);
        // The stored cookie is a JSON string saved by handleCookies from a login response.
        String mCookie= pu.getCookie();
        if(!StringUtils.isEmpty(mCookie)) {
            try {
                // getString throws when any of the five keys is missing. The exception is caught,
                // and the request then goes out without a cookie header.
                JSONObject mObj = new JSONObject(mCookie);
                request.setSendCookie("PPName="+mObj.getString("PPName")+
                        ";PPKey="+ URLEncoder.encode(mObj.getString("PPKey"))+
                        ";ppToken="+mObj.getString("ppToken")+
                        ";UDI="+mObj.getString("UDI")+
                        ";9Wwz_2132_saltkey="+mObj.getString("9Wwz_2132_saltkey"));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

        request.setTag(tag);
        // 10000 ms timeout with one retry. Volley grows the timeout by timeout × multiplier, so
        // with 1f the retry waits 20000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1f));
        VolleyUtil.getRequestQueue(this).add(request);

        // onRequestStart fires after queuing, so it runs before any response callback can.
        if (null != callBack) {
            callBack.onRequestStart(tag, loadMore);
        }
    }

    /**
     * POST variant that sends Params as a form body. Unlike the GET path, it requires errcode 0
     * for success and never caches.
     */
    protected <T extends ResponseState> void getDataFromServer(String url,final Map<String,String> Params, final String tag,
                                                                final Class<T> clazz, final RequestCallBack<T> callBack, final long id, final String apiName,
                                                                final int loadMore){

        VolleyUtil.getRequestQueue(this).cancelAll(tag);
        requestTags.add(tag);

        final String URL = url;

        JsonStringWithCookieReqeust request = new JsonStringWithCookieReqeust(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(LOG_TAG, "onResponse  URL: " + URL + "\n params: " + Params + "\n resp: " + response);
                if (null == clazz || null == callBack) {
                    return;
                }

                // A login response must yield cookies. If it does not, the call fails with "NO
                // COOKIES" and returns before checkExitStatus, so the tag stays in requestTags.
                if (tag.equals("ppLogin")) {
                    boolean isHasCookies = handleCookies(response, false);
                    if (!isHasCookies) {
                        callBack.onFailed(new ResponseState(101, "NO COOKIES"), tag, loadMore);
                        Log.d(LOG_TAG, " ===ERROR==cookies is errr");
                        return;
                    }
                }

                checkExitStatus(tag);
                if (null != response) {
                    try {
                        T wrapper = gson.fromJson(response, clazz);
                        // Success needs both a parsed wrapper and errcode 0; a non-zero errcode is
                        // reported as status 101, and the server's own code is not passed on.
                        if (wrapper!=null && wrapper.getErrcode()==0){
                            callBack.onSuccess(tag, wrapper, loadMore, false);

                        }else{
                            Log.d(LOG_TAG, "====ERREOR===wrapper is null==");
                            callBack.onFailed(new ResponseState(101, ""), tag, loadMore);
                        }
                    } catch (Exception e) {
                        Log.d(LOG_TAG, "====ERREOR===" + e.getMessage());
                        e.printStackTrace();
                        callBack.onFailed(new ResponseState(101, ""), tag, loadMore);
                    }

                } else {
                    Log.d(LOG_TAG, "====ERREOR===response is null==");
                    callBack.onFailed(new ResponseState(10000, ""), tag, loadMore);
                } }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                LogUtil.i(LOG_TAG, "== ErrorListener ==ERREOR===" + error.toString());
                checkExitStatus(tag);

                if(null != callBack){
                    callBack.onFailed(new ResponseState(10001, error.getMessage()), tag, loadMore);
                }
            }
        }) {
            // Volley reads the form body from getParams, so the Params map given by the caller
            // becomes the POST body.
            @Override
            protected Map<String, String> getParams() {
                return Params;
            }
        };


        //Cookie
        PreUtils pu = PreUtils.getInstance(this);
        String mCookie= pu.getCookie();
        if(!StringUtils.isEmpty(mCookie)) {
            try {
                JSONObject mObj = new JSONObject(mCookie);
                request.setSendCookie("PPName="+mObj.getString("PPName")+
                        ";PPKey="+ URLEncoder.encode(mObj.getString("PPKey"))+
                        ";ppToken="+mObj.getString("ppToken")+
                        ";UDI="+mObj.getString("UDI")+
                        ";9Wwz_2132_saltkey="+mObj.getString("9Wwz_2132_saltkey"));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

        request.setTag(tag);
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1f));
        VolleyUtil.getRequestQueue(this).add(request);

        if (null != callBack) {
            callBack.onRequestStart(tag, loadMore);
        }
    }

    /**
     * @param id
     *            cache id
     * @param apiName
     *            key the data is cached under
     * @param response
     *            data
     * */
    private void cacheData(final long id, final String apiName, final JSONObject response) {

        // Stores the full response string under apiName and replaces nothing else. getDataFromDB
        // later reads it back by the same key.
        UIUtils.post(new Runnable() {
            public void run() {
                Log.d("PPTV_DB", "----add--apiName---->" + apiName + " \n --add--apiName-msg-->" + response.toString());
                DaoManager.insertData(BaseActivity.this, apiName, response.toString());
            }
        });
    }

    /**
     * The tag is removed only while the activity is neither finishing nor destroyed. Otherwise it
     * stays for onDestroy's cancel loop.
     */
    public void checkExitStatus(String tag) {
        if (!this.isFinishing() && !this.isDestroyed()) {
            requestTags.remove(tag);
        }
    }

    /**
     * Callbacks for every request path. onRequestStart fires on send, and onSuccess or onFailed
     * fires once per delivered outcome.
     */
    public interface RequestCallBack<T extends ResponseState> {

        void onRequestStart(String tag, int loadMore);

        /**
         * cached is true only for results read from the local database in getDataFromDB.
         */
        void onSuccess(String tag, T wrapper, int loadMore, boolean cached);

        /**
         * The tag passed here can be "net_err" or "1" instead of the request tag on some offline
         * and cache-miss paths.
         */
        void onFailed(ResponseState PPTVStatus, String tag, int loadMore);


    }

    public void showIMM(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, for example by hideIMM.
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

    public void hideIMM(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hiding works through the window token of any view in the window, so v need not hold
        // focus.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public boolean isIMMOpened() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Returns InputMethodManager.isActive() with no argument.
        boolean isOpen = imm.isActive();
        return isOpen;
    }



    /**
     * Pulls session data from the "Variables" object of a response. In sync-hash mode it stores
     * formhash; otherwise it stores cookieInfo for later requests. Returns true once the value is
     * stored and false if parsing fails.
     */
    private boolean handleCookies(String response , boolean isSyncHash){
        boolean result= true;
        try {
            JSONObject mObj = new JSONObject(response);
            String _temp = mObj.get("Variables").toString();
            JSONObject _temp_obj = new JSONObject(_temp);
            // Profile responses take this branch and return before cookieInfo is read.
            if(isSyncHash) {
                Log.d("RXM","=========hash========");
                PreUtils pu_hash = PreUtils.getInstance(getBaseContext());
                pu_hash.setFormhash(_temp_obj.getString("formhash"));
                return result;
            }
            // The cookieInfo value is saved as-is and later parsed as JSON in getDataFromServer,
            // so it must hold the five cookie keys.
            String cookies = _temp_obj.getString("cookieInfo");
            if(cookies!=null){
                PreUtils pu = PreUtils.getInstance(getBaseContext());
                pu.setCookie(cookies);
                return result;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Reached only after a JSONException, such as a missing "Variables" or key; a ppLogin
        // request then fails.
        return false;
    }
}
