/*
 * Shows an indeterminate loading dialog while a Volley request runs, and is itself that request's
 * callback. onRequestStart shows the dialog, then onResponse or onErrorResponse takes it down,
 * unless isUnVisibleLoading is set, in which case the dialog is never touched. Showing and
 * removing always act on the `view` field, which is this instance or a Holder. Every step first
 * checks that the owning activity is still alive, and each transaction commits with state loss
 * allowed. The two-argument constructor needs a non-null BaseActivity.
 */
package com.ixraren.bbs.network;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.android.volley.VolleyError;
import com.ixraren.bbs.R;
import com.ixraren.bbs.ui.base.BaseActivity;
import com.ixraren.bbs.util.BuildVersionUtils;
import com.ixraren.bbs.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class LoadingCallBackDialogFragment extends DialogFragment implements RequestCallBack<String> {
	private BaseActivity baseActivity;
	/**
	 * Taken from baseActivity at construction and used for every add and remove transaction.
	 */
	private FragmentManager manager;
	private String fragment_tag;
	/**
	 * Gates only showDialog; dismissing still runs when this is false.
	 */
	private boolean autoShowHide = true; // 控制自动展现和隐藏dialog
	/**
	 * When true, the request callbacks never show or dismiss the dialog, so only logging and
	 * response parsing run.
	 */
	private boolean isUnVisibleLoading;
	/**
	 * The fragment the manager shows: the support library refuses to add an anonymous subclass,
	 * so those show a Holder in their place.
	 */
	private LoadingCallBackDialogFragment view = this;

	public static class Holder extends LoadingCallBackDialogFragment {
	}

	/**
	 * Leaves baseActivity and manager null, so showDialog and dismissDialog do nothing on an
	 * instance built this way.
	 */
	public LoadingCallBackDialogFragment() {
		super();
	}

	/**
	 * getSupportFragmentManager is called on baseActivity at once, so a null activity throws here.
	 */
	public LoadingCallBackDialogFragment(BaseActivity baseActivity, String fragment_tag) {
		this.baseActivity = baseActivity;
		this.manager = this.baseActivity.getSupportFragmentManager();
		this.fragment_tag = fragment_tag;
		if (getClass().isAnonymousClass()) view = new Holder();
	}

	public LoadingCallBackDialogFragment(BaseActivity baseActivity, String fragment_tag, boolean isUnVisibleLoading) {
		this(baseActivity, fragment_tag);
		this.isUnVisibleLoading = isUnVisibleLoading;
	}

	public void setAutoShowHide(boolean autoShowHide) {
		this.autoShowHide = autoShowHide;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.layout_loadingdialog, container, false);
		// From Lollipop on, the progress bar gets the material drawable; older versions keep the
		// one from the layout.
		if (BuildVersionUtils.hasLollipop()) {
			ProgressBar loading_progressbar = (ProgressBar) v.findViewById(R.id.loading_progressbar);
			loading_progressbar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.loading_progress_material));
		}
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 整体透明
		getDialog().setCanceledOnTouchOutside(false);
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
		lp.alpha = 1.0f;
		getDialog().getWindow().setAttributes(lp);
		
		// This timestamp pairs with the "dailog_show_s" one logged in onRequestStart, so the delay
		// before the dialog appears can be read from the log.
		getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
			
			@Override
			public void onShow(DialogInterface dialog) {
				LogUtil.log("dailog_show_e" + System.currentTimeMillis());
			}
		});
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		LogUtil.log(fragment_tag + ",error->" + error.toString());
		if (!isUnVisibleLoading) {
			dismissDialog();
		}

	}

	@Override
	public void onRequestStart(String requestTag) {
		LogUtil.log(fragment_tag + ",requeststart");
		LogUtil.log("dailog_show_s" + System.currentTimeMillis());
		if (!isUnVisibleLoading) {
			showDialog();
		}

	}

	@Override
	public void onResponse(String response) {
		// The dialog is dismissed before parsing, so a malformed body still closes it; a
		// JSONException is only printed.
		if (!isUnVisibleLoading) {
			dismissDialog();
		}

		try {
			if (!TextUtils.isEmpty(response)) {
				JSONObject json = new JSONObject(response);
				if (json.has("statusCode")) {
					json.optInt("statusCode");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();

		}

	}

	@TargetApi(17)
	public void dismissDialog() {
		LogUtil.log("dismissDialog->" + fragment_tag);
		// isDestroyed exists only from API 17, so older versions check isFinishing alone.
		// removeDialog then repeats these checks and also skips a hidden fragment.
		if (BuildVersionUtils.hasJellyBeanMr1()) {
			// Any added dialog is removed, including one added but not yet drawn.
			if (view.isAdded() && null != baseActivity && !baseActivity.isFinishing() && !baseActivity.isDestroyed()) {
				removeDialog();
			}
		} else {
			if (view.isAdded() && null != baseActivity && !baseActivity.isFinishing()) {
				removeDialog();
			}
		}

	}

	@TargetApi(17)
	public void removeDialog() {
		LogUtil.log("removeDialog->" + fragment_tag);
		if (BuildVersionUtils.hasJellyBeanMr1()) {
			if (view.isAdded() && !view.isHidden() && null != baseActivity && !baseActivity.isFinishing() && !baseActivity.isDestroyed()) {
				// commitAllowingStateLoss lets the removal go through after the activity has saved
				// its state, where commit would throw IllegalStateException.
				manager.beginTransaction().remove(view).commitAllowingStateLoss();
			}
		} else {
			if (view.isAdded() && !view.isHidden() && null != baseActivity && !baseActivity.isFinishing()) {
				manager.beginTransaction().remove(view).commitAllowingStateLoss();
			}
		}

	}

	@TargetApi(17)
	public void showDialog() {
		if (autoShowHide) {
			if (BuildVersionUtils.hasJellyBeanMr1()) {
				
				// The isAdded check keeps a second onRequestStart from adding the same fragment
				// twice.
				if (!view.isAdded() && !view.isVisible() && null != baseActivity && !baseActivity.isFinishing() && !baseActivity.isDestroyed()) {
					view.show(manager, fragment_tag);
				}
			} else {
				if (!view.isAdded() && !view.isVisible() && null != baseActivity && !baseActivity.isFinishing()) {
					view.show(manager, fragment_tag);
				}
			}
		}
	}

	@Override
	public void show(FragmentManager manager, String fragment_tag) {
		FragmentTransaction ft = manager.beginTransaction();
		ft.add(this, fragment_tag);
		ft.commitAllowingStateLoss();
	}

}
