/*
 * Base fragment that wraps the subclass's view in a LoadingView and starts loading once the
 * activity is created. It starts loading again whenever the LoadingView calls load. Subclasses
 * supply inflateView, put their requests in startLoadTask, and report the outcome through
 * requestResult. The request helpers forward to the host activity by casting getActivity() to
 * BaseActivity, so the fragment must be hosted by one.
 */
package com.ixraren.bbs.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixraren.bbs.bip.manager.DacManager;
import com.ixraren.bbs.model.ResponseState;
import com.ixraren.bbs.util.VolleyUtil;
import com.ixraren.bbs.widget.LoadingView;

import java.util.Map;

import org.json.JSONObject;

public abstract class BaseFragment extends Fragment {

    private LoadingView loadingView;
    protected final String LOG_TAG = "PPTV_BBS";


    protected abstract View inflateView(LayoutInflater inflater, ViewGroup container);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No container is passed, so the subclass view is not attached to a parent. The
        // LoadingView returned instead is the fragment's actual view.
        View operationView = inflateView(inflater, null);
        loadingView = new LoadingView(getActivity(), operationView) {
            @Override
            public void load() {
                // A retry from the loading view runs the same load task again.
                startLoadTask();
            }
        };
        return loadingView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First load. It runs after onCreateView, so the LoadingView already exists.
        startLoadTask();
    }


    protected void requestResult(LoadingView.LoadResult result) {
        // Does nothing before the view has been created.
        if (loadingView != null) {
            loadingView.requestResult(result);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the fragment to DacManager on every resume, not only the first.
        DacManager.enterFragment(this);
    }

    public int getmState() {
        // Returns 0 before onCreateView has built the loading view.
        return loadingView != null ? loadingView.getmState() : 0;
    }

    public void modifyErrorView(int view) {
        if (loadingView != null) {
            loadingView.modifyErrorView(view);
        }
    }

    /**
     * Empty by default. Subclasses place their request code here.
     */
    protected void startLoadTask() {

    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewByID(int id) {
        // Throws before the view exists. The cast is unchecked, so a wrong target type fails at
        // the caller.
        if (getView() == null) {
            throw new IllegalStateException("must called after viewcreated");
        } else
            return (V) getView().findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewByID(View parent, int id) {
        return (V) parent.findViewById(id);
    }

    protected void cancelRequest(String tag) {
        // Cancels every request in the Volley queue that carries this tag.
        VolleyUtil.getRequestQueue(getActivity()).cancelAll(tag);
    }

    protected <T extends ResponseState> void getJsonData(int loading, String apiUrl, String apiName, final Class<T> type, BaseActivity.RequestCallBack<T> cb, boolean isPreload) {
        // Uses apiName as the cache id.
        getJsonData(loading, apiUrl, apiName, apiName, type, cb, isPreload);
    }

    protected <T extends ResponseState> void getJsonData(int loading, String apiUrl, String apiName, String cacheId, final Class<T> type, BaseActivity.RequestCallBack<T> cb, boolean isPreload) {
        // Sends no JSON body.
        getJsonData(loading, apiUrl, apiName, null, cacheId, type, cb, isPreload);
    }

    /**
     * Forwards to BaseActivity.getJsonData with 0L and the loading mode.
     */
    protected <T extends ResponseState> void getJsonData(int loading, String apiUrl, String apiName, JSONObject jsonRequest, String cacheId, final Class<T> type, BaseActivity.RequestCallBack<T> cb, boolean isPreload) {
        ((BaseActivity) getActivity()).getJsonData(apiUrl, apiName, jsonRequest, cacheId, type, cb, 0L, loading, isPreload);
    }

    protected <T extends ResponseState> void getJsonNoCacheData(int loading, String apiUrl, String apiName, String cacheId, final Class<T> type, BaseActivity.RequestCallBack<T> cb) {
        ((BaseActivity) getActivity()).getJsonNoCacheData(apiUrl, apiName, cacheId, type, cb, loading);
    }

    protected <T extends ResponseState> void getPostJsonData(int loading, String apiUrl, String aipName, Map<String, String> Params, String cacheId, final Class<T> type, BaseActivity.RequestCallBack<T> cb) {
        // Does nothing once the fragment has no activity. The other helpers cast getActivity()
        // directly.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).getPostJsonData(apiUrl, aipName, Params, cacheId, type, cb, 0L, loading);
        }
    }

    /**
     * apiUrl is passed both as the URL and as the third argument.
     */
    protected <T extends ResponseState> void getDetailJsonData(int loading, String apiUrl, String apiName, long threadId, final Class<T> type, BaseActivity.RequestCallBack<T> cb) {
        ((BaseActivity) getActivity()).getDetailJsonData(apiUrl, apiName, apiUrl, threadId, type, cb, loading);
    }

    /**
     * Delegates to BaseActivity.getDataFromDB, with apiName in both name positions.
     */
    protected <T extends ResponseState> void getCacheByAPIName(int loading, String apiUrl, String apiName, long threadId, final Class<T> type, BaseActivity.RequestCallBack<T> cb) {
        ((BaseActivity) getActivity()).getDataFromDB(apiName, type, cb, threadId, apiName, loading);
    }


    protected void checkExitStatus() {
        if (!isRemoving() && isDetached()) {

        }

    }

    /**
     * Defaults to false. Subclasses with an edit mode override it together with exitOperateMode.
     */
    public boolean isOperateMode() {
        // default not edit
        return false;
    }

    public void exitOperateMode() {
    }

}
