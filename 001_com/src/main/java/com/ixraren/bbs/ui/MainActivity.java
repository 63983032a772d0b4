/*
 * Hosts the forum's home screen, which is a tab pager whose pages come from HomeFragmentFactory,
 * plus the background work started at launch. Five seconds after creation it may start push, runs
 * a silent version check and, for a stored login, refreshes the session and profile. A newer
 * version opens an update dialog, and a version marked important gets a non-cancellable dialog
 * whose download reports to dpListener. That listener updates the dialog's progress views and
 * checks the downloaded APK's signature before offering install. Activity results for avatar picks
 * are turned into an image upload, and results with code 11 are re-broadcast.
 */
package com.ixraren.bbs.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.common.collect.Maps;
import com.google.gson.JsonSyntaxException;
import com.ixraren.bbs.R;
import com.ixraren.bbs.bip.manager.DacManager;
import com.ixraren.bbs.broadcast.PushReceiver;
import com.ixraren.bbs.common.URLConstant;
import com.ixraren.bbs.db.DaoManager;
import com.ixraren.bbs.downloader.DownloadProgressListener;
import com.ixraren.bbs.downloader.DownloadService;
import com.ixraren.bbs.encrypt.ThreeDESForLogin;
import com.ixraren.bbs.model.AccountResponseState;
import com.ixraren.bbs.model.ProfileBean;
import com.ixraren.bbs.model.ResponseState;
import com.ixraren.bbs.model.UploadImageWrapper;
import com.ixraren.bbs.model.VersionUpdateInfo;
import com.ixraren.bbs.network.LoadingCallBackDialogFragment;
import com.ixraren.bbs.network.NetworkManager;
import com.ixraren.bbs.network.RequestUtil;
import com.ixraren.bbs.ui.base.BaseActivity;
import com.ixraren.bbs.ui.base.BaseAppActivity;
import com.ixraren.bbs.ui.home.HomeFragmentFactory;
import com.ixraren.bbs.ui.home.SettingActivity;
import com.ixraren.bbs.ui.search.SearchActivity;
import com.ixraren.bbs.util.BuildVersionUtils;
import com.ixraren.bbs.util.CommonUtils;
import com.ixraren.bbs.util.LogUtil;
import com.ixraren.bbs.util.PhoneUtils;
import com.ixraren.bbs.util.PreUtils;
import com.ixraren.bbs.util.SharedPrefsUtil;
import com.ixraren.bbs.util.StringUtils;
import com.ixraren.bbs.util.UIUtils;
import com.ixraren.bbs.widget.ScrollAwareFABBehavior;
import com.ixraren.bbs.widget.ViewPagerTabs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class MainActivity extends BaseAppActivity {
    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Volley request tag shared by the avatar upload callback; the same string identifies the
     * request inside LoadingCallBackDialogFragment.
     */
    public static final String TAG_REQUEST_UPLOADIMAGE = "uploadavator";

    /**
     * 默认首页位置.
     */
    public int DEFAULT = 0;

    /**
     * Main-thread Handler used to delay the startup work in initData by five seconds.
     */
    private Handler mHandler = new Handler();

    private DrawerLayout drawerLayout;

    private TabPagerListener mTabPagerListener;

    private String[] mTabTitle;

    /**
     * 默认选中位置.
     */
    private final int DEFAULT_POSITION = 1;

    private MainPagerAdapter mTabPagerAdapter;

    private ViewPager mViewPager;

    private ViewPagerTabs mViewPagerTabs;

    private FloatingActionButton mNewPostActionButton;

    private View header_view;

    private int clicked_position = DEFAULT_POSITION;

    private MenuItem updateItem;

    private Runnable runnable;

    private final String TAG_REQUEST_VERSION_UPDATE = "tag_request_version_update";

    /**
     * Cached result of the version request; once set, versionCheck reuses it instead of querying
     * again, and the dialog and download callbacks read its version code and download URL.
     */
    private VersionUpdateInfo appdetail = null;

    final private int DIALOG_ID_UPDATE = 1;
    /**
     * The update dialog last built by onCreateDialog; dpListener reads it to flip its showing flag
     * and to re-show the positive button after a failure.
     */
    private AlertDialog dialog = null;

    private View downLoadTips;
    /**
     * Progress area inside the update dialog, shared with dpListener, which writes percentages and
     * failure text into it from background callbacks via runOnUiThread.
     */
    private static View downLoadPbContaincer;

    /**
     * True when the current update dialog was built for an important version, meaning it cannot be
     * cancelled and the positive button downloads with progress instead of in the background.
     */
    private boolean importversion;

    private boolean isDownLoadingApk;

    /**
     * 上传头像回调
     */
    private LoadingCallBackDialogFragment callBack;

    private ScrollAwareFABBehavior mScrollAwareFABBehavior;

    /**
     * Only the search item is handled; returning false leaves the click unconsumed for any other
     * handler.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_menu_search:
                startActivity(new Intent(this, SearchActivity.class));
                break ;
        }
        return false;
    }


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    /**
     * Startup work is split: DacManager.appStart runs at once, while push, version check and
     * session sync wait five seconds on mHandler so they do not compete with the first layout.
     */
    private void initData() {
        Log.d("PPTV_BBS", " CommonUtils.getPushTag(this) initData" + CommonUtils.getPushTag(this));
        //延时5s后启动Push
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Push starts only if the setting switch is on, and a missing setting counts as on
                // because the default is true.
                if (SharedPrefsUtil.getBooleanValue(MainActivity.this, SettingActivity.PUSH_MSG_SWITCH, true)) {
                    PushReceiver.startPush(MainActivity.this);
                }
                // false keeps the loading indicator hidden, so this check is silent unless a newer
                // version is found.
                versionCheck(false);
                if (PreUtils.getInstance(MainActivity.this).getLoginStatus()) {
                    // Session refresh happens only for a logged-in user, and only after
                    // PhoneUtils.syncStatus calls back.
                    PhoneUtils.syncStatus(MainActivity.this, new PhoneUtils.SynCallbackListener() {
                        @Override
                        public void callback() {
                            Log.d("PPTV_LUNCHER", "syncStatus  callback");
                            String account = PreUtils.getInstance(MainActivity.this).getLoginAccount();
                            String pswd = PreUtils.getInstance(MainActivity.this).getLoginPswd();
                            //若是账号登录
                            if (!StringUtils.isEmpty(account) && !StringUtils.isEmpty(pswd)) {
                                verLoginInfo(account, pswd);
                            } else {
                                //若是第三方登录
                                syncMyProfileMsg();
                            }
                        }
                    });
                }

            }
        }, 5 * 1000);
        // DAC appStart监测
        DacManager.appStart(getBaseContext());
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        getToolbar().findViewById(R.id.ic_back).setVisibility(View.GONE);

        mTabTitle = UIUtils.getStringArray(R.array.tab_names);

        mViewPager = (ViewPager) findViewByID(R.id.tab_pager);
        mTabPagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mTabPagerAdapter);

        mTabPagerListener = new TabPagerListener();
        mViewPager.addOnPageChangeListener(mTabPagerListener);

        mViewPagerTabs = (ViewPagerTabs) findViewByID(R.id.lists_pager_header);
        mViewPagerTabs.setViewPager(mViewPager);

        // Set after the adapter and tab strip are attached so that both start on the same page.
        mViewPager.setCurrentItem(DEFAULT);

        mNewPostActionButton = (FloatingActionButton) findViewById(R.id.fab_new_post);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mNewPostActionButton.getLayoutParams();
        // Keeps the FAB's scroll-aware behavior so TabPagerListener can turn its hide/show
        // animation on or off per page.
        mScrollAwareFABBehavior = (ScrollAwareFABBehavior) params.getBehavior();
        getToolbar().setNavigationIcon(null);
        drawerLayout = (DrawerLayout) findViewByID(R.id.drawer_layout);
    }


    public View getHeaderView() {
        return header_view;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    private void resetPosition() {
        clicked_position = DEFAULT_POSITION;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared when the activity goes away so the next MainActivity gets fresh pages from the
        // factory.
        HomeFragmentFactory.clear();
    }


    @Override
    protected CharSequence getToolbarTitle() {
        return getString(R.string.tile_bbs_home);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 5:
            case 7:
                updateUserAvator(requestCode, data);
                break;
            case 11:
                Intent mIntent = new Intent();
                mIntent.setAction("com.ixraren.bbs.new_point");
                sendBroadcast(mIntent);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * update user avator
     * @param code
     * @param data
     */
    private void updateUserAvator(int code, Intent data) {
        if (data == null) {
            return;
        }
        Bitmap bitmap = null;
        String imagePath = "";
        switch (code) {
            case 5:
                 File mFile = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        bitmap = (Bitmap) bundle.get("data");
                        // The file name is the current time in milliseconds, so every capture gets
                        // a new file in the app's Pictures directory, for example
                        // 1700000000000.jpg.
                        imagePath = mFile.getAbsolutePath() +"/"+ System.currentTimeMillis() + ".jpg";
                        FileOutputStream outputStream = null;
                        try {
                            outputStream = new FileOutputStream(imagePath);
                            // Quality 100 is the highest JPEG setting; the stream is flushed and
                            // closed in finally so the file is complete before uploadAttachImg
                            // reads it.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        } catch (FileNotFoundException ex) {
                            ex.printStackTrace();
                        } finally {
                            if (outputStream != null) {
                                try {
                                    outputStream.flush();
                                    outputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }

                break;
            case 7:
                Uri uri = data.getData();
                if (uri != null) {
                    // Asks the content provider for the DATA column, which holds the file path of
                    // the picked image.
                    Cursor cursor = getContentResolver().query(uri, new String[]{android.provider.MediaStore.Images.Media.DATA}, null, null, null);
                    if (cursor == null) {
                        return;
                    }
                    try {
                        // An empty cursor or a null path ends without an upload, and the cursor is
                        // still closed by the finally block.
                        if (!cursor.moveToFirst() || cursor.isNull(0)) {
                            return;
                        }
                        imagePath = cursor.getString(0);
                    } finally {
                        cursor.close();
                    }
                } else {
                    return;
                }
                break;
        }

        // Reached only when a path was set; for request codes other than 5 and 7 the path stays
        // empty.
        uploadAttachImg(imagePath);
    }

    /**
     * UploadAttachImg
     * @param imagePath
     */
    private void uploadAttachImg(String imagePath) {
        Map<String, String> jsonParams = new HashMap<String, String>();
        try {
            // The user name is URL-encoded and the stored token URL-decoded; if UTF-8 were
            // unsupported the exception is only printed and these two parameters are left out.
            jsonParams.put("username", URLEncoder.encode(PreUtils.getInstance(this).getLoninUserName(), "utf-8"));
            jsonParams.put("token", URLDecoder.decode(PreUtils.getInstance(this).getLoginToken(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        jsonParams.put("from", "bbs");
        jsonParams.put("version", "1.0.0");
        jsonParams.put("format", "json");
        String apiUrl = "https://api.passport.example/v3/update/headpic.do";
        Log.d("PPTV_BBS", "--url->" + apiUrl);
        File fImage = new File(imagePath);
        Map<String, File> fileMap = new HashMap<String, File>();
        fileMap.put("file", fImage);
        // The optimistic local update happens only with a network connection; offline, the request
        // is still handed to RequestUtil but the stored avatar is unchanged.
        if (NetworkManager.isNetworkConnected(this)) {
            PreUtils.getInstance(this).setAvator(imagePath);
            // Status 0 is written together with the new path.
            PreUtils.getInstance(this).setAvatorStatus(0);
            Intent mIntent = new Intent();
            mIntent.setAction("com.ixraren.bbs.refresh");
            sendBroadcast(mIntent);
        }
        /**
         * Default callBack
         */
        callBack = new LoadingCallBackDialogFragment(this, TAG_REQUEST_UPLOADIMAGE, true) {

            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                LogUtil.log("error:" + error.toString());
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                LogUtil.log("response:" + response);
                if (!TextUtils.isEmpty(response)) {
                    try {
                        // The response is parsed into UploadImageWrapper and its variables read,
                        // and a malformed body is only logged; nothing here changes state based on
                        // the result.
                        UploadImageWrapper uploadRep = gson.fromJson(response, UploadImageWrapper.class);
                        uploadRep.getVariables();
                    }
                    catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        RequestUtil.fileRequest(this, apiUrl, jsonParams, fileMap, callBack);
    }



    public void getToken(Activity activity) {
        Log.d("pptv", "~~~~~~~~~~~~~~~~~~~~");
    }

    /**
     * 获取最新版本.
     *
     * @param showloading
     */
    private void versionCheck(boolean showloading) {
        // A cached result skips the network, so a second call within the same activity only
        // re-evaluates the stored info.
        if (appdetail != null) {
            checkNewVersionInfo();
        } else {
            Map<String, String> params = Maps.newHashMap();
            params.put("packagename", this.getPackageName());
            params.put("versioncode", "" + BuildVersionUtils.getVersionCode(this));
            LoadingCallBackDialogFragment callBack = new LoadingCallBackDialogFragment(this, TAG_REQUEST_VERSION_UPDATE, true) {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    super.onErrorResponse(volleyError);

                }

                @Override
                public void onResponse(String response) {
                    super.onResponse(response);
                    if (TextUtils.isEmpty(response)) {
                        return;
                    }
                    LogUtil.i("PPTV_BBS", "SettingActivty onResponse" + response.toString());
                    try {
                        // Only a parsed, non-null response replaces the cache; an empty body or
                        // bad JSON leaves appdetail null, so the next call asks the server again.
                        VersionUpdateInfo checkInfo = gson.fromJson(response, VersionUpdateInfo.class);
                        if (checkInfo != null) {
                            appdetail = checkInfo;
                            checkNewVersionInfo();
                        }
                    } catch (JsonSyntaxException e) {
                        LogUtil.e("PPTV_BBS", e.getMessage());
                    }
                }
            };
            callBack.setAutoShowHide(showloading);
            RequestUtil.getStringRequest(this,
                    "http://market.mobile.example/api/v3/app/package/version", TAG_REQUEST_VERSION_UPDATE,
                    params, callBack);
        }

    }

    /**
     * 检查最新版本信息
     */
    private void checkNewVersionInfo() {
        if (appdetail != null && appdetail.getVersioncode() > BuildVersionUtils.getVersionCode(this)) {
            if (!TextUtils.isEmpty(appdetail.getDownurl())) {
                String currentversion = BuildVersionUtils.getVersionName(this);
                String latestversion = appdetail.getLastversion();
                // When the version name comparison also reports a newer version, the dialog is
                // built as important (non-cancellable); otherwise it is the plain, cancellable
                // one.
                if (BuildVersionUtils.hasNewVersion(latestversion, currentversion)) {
                    Bundle args = new Bundle();
                    args.putBoolean("IMPORNT_VERSION", true);
                    // showDialog reuses a dialog already made for this id, so callers use
                    // removeDialog to force onCreateDialog to rebuild with new arguments.
                    showDialog(DIALOG_ID_UPDATE, args);
                } else {
                    showDialog(DIALOG_ID_UPDATE);
                }
            }
        }
    }

    /**
     * 更新apk监听下载回调
     */
    DownloadProgressListener dpListener = new DownloadProgressListener() {
        // Total size reported by onDownloadStart, used as the divisor for progress.
        long filelenght = 0;

        @Override
        public void onDownloadSize(int currentbytes) {
            // Progress is bytes so far over total, times 100, truncated. For example 512000 of
            // 2048000 bytes gives 0.25 and 25.
            float floatprogress = (float) currentbytes / (float) filelenght;
            final int progress = (int) (floatprogress * 100);
            LogUtil.log("progress:" + progress);
            if (downLoadPbContaincer != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((ProgressBar) downLoadPbContaincer.findViewById(R.id.status_progress)).setProgress(progress);
                        ((TextView) downLoadPbContaincer.findViewById(R.id.status_text)).setText(getResources().getString(R.string.newversion_downloading_text_pb, progress));
                    }
                });

            }
        }

        @Override
        public void onDownloadFinished(File file) {
            isDownLoadingApk = true;
            LogUtil.log("Success");

            String filepath = file.getAbsolutePath().replaceAll(".temp", ".apk");
            File apkFile = new File(filepath);
            file.renameTo(apkFile);

            if (!hasSameSignatureAsApp(apkFile)) {
                apkFile.delete();
                onDownloadFailed(apkFile.getName());
                return;
            }

            // Records which version code is now on disk, so the update button can install it
            // directly next time instead of downloading again.
            SharedPrefsUtil.putIntValue(getApplicationContext(), "has_down_version", appdetail.getVersioncode());

            Intent i = new Intent(MainActivity.this, DownloadService.class);
            stopService(i);

            // Removing the dialog means showDialog will build a fresh one with current arguments.
            removeDialog(DIALOG_ID_UPDATE);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Opens the APK in the system package installer through an ACTION_VIEW intent with the
            // package-archive MIME type.
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            MainActivity.this.startActivity(intent);
        }

        @Override
        public void onDownloadStart(long filesize) {
            isDownLoadingApk = true;
            LogUtil.log("DOWNLOAD_FILESIZE:" + filesize);
            try {
                // The update button's click handler sets the dialog's private mShowing flag to
                // false, so the dismiss that follows the click does nothing and the dialog stays
                // up to show progress. Once the download starts, the flag is set back to true so
                // that removeDialog can close it later.
                Field filed = dialog.getClass().getSuperclass()
                        .getDeclaredField("mShowing");

                filed.setAccessible(true);
                filed.set(dialog, true);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            filelenght = 0;
            filelenght = filesize;
        }

        @Override
        public void onDownloadFailed(String errormsg) {
            isDownLoadingApk = false;
            LogUtil.log("onDownloadFailed:" + errormsg);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (downLoadPbContaincer != null) {
                        ((TextView) downLoadPbContaincer.findViewById(R.id.status_text)).setText(getResources().getString(R.string.newversion_download_failed));
                        downLoadPbContaincer.findViewById(R.id.status_progress_wrapper).setVisibility(View.GONE);
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
                    }
                }
            });

            Intent i = new Intent(MainActivity.this, DownloadService.class);
            stopService(i);
        }
    };

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        Dialog dialog1;
        switch (id) {
            case DIALOG_ID_UPDATE:
                if (appdetail == null)
                    return super.onCreateDialog(id);
                importversion = args == null ? false : args.getBoolean("IMPORNT_VERSION", false);
                View dialog_view = View.inflate(this, R.layout.dialog_version_update, null);
                downLoadTips = dialog_view.findViewById(R.id.download_tips);
                // Both views are taken from the freshly inflated layout, so each rebuild points
                // the shared fields, and through them dpListener, at the current dialog.
                downLoadPbContaincer = dialog_view.findViewById(R.id.download_pb_container);
                downLoadTips.setVisibility(View.VISIBLE);
                downLoadPbContaincer.setVisibility(View.GONE);

                TextView app_lastversion, app_intro;
                app_lastversion = (TextView) findViewByID(dialog_view, R.id.app_lastversion);
                app_intro = (TextView) findViewByID(dialog_view, R.id.app_intro);
                app_lastversion.setText(getString(R.string.dialog_title_newversion_lastversion, appdetail.getLastversion()));
                String updateIntro = appdetail.getIntro();
                Spanned appintro = new SpannableString("");
                if (appintro != null && (!TextUtils.isEmpty(updateIntro))) {
                    // The intro text from the server is HTML and is rendered as styled text; an
                    // empty intro leaves an empty string.
                    appintro = Html.fromHtml(updateIntro);
                }
                app_intro.setText(getString(R.string.dialog_title_newversion_into, appintro));
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.update_dialog_tile))
                .setView(dialog_view)
                .setPositiveButton(R.string.dialog_version_update_update, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // For important versions, the dialog's mShowing flag is cleared first so
                        // the automatic dismiss after this click is skipped and the dialog can
                        // switch to its progress view.
                        if (importversion) {
                            try {
                                Field filed = dialog.getClass().getSuperclass()
                                        .getDeclaredField("mShowing");
                                filed.setAccessible(true);
                                filed.set(dialog, false);

                                // A file already at this path is installed directly only if its
                                // recorded version code equals the offered one and its signatures
                                // match the installed app. Otherwise, including when any step
                                // throws, the code falls through to a new download.
                                File file = new File(Environment.getExternalStorageDirectory(), "/pptvBbs/download/pptvBbs.apk");
                                if (file.exists()) {
                                    int has_down_version = SharedPrefsUtil.getIntValue(getApplicationContext(), "has_down_version", 0);
                                    if (has_down_version == appdetail.getVersioncode() && hasSameSignatureAsApp(file)) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                                        startActivity(intent);
                                        // Restores the showing flag before removeDialog, so the
                                        // dialog really closes while the installer opens.
                                        filed.set(dialog, true);
                                        removeDialog(DIALOG_ID_UPDATE);
                                        return;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Switches the dialog from the release notes to the progress view and
                            // hides the update button until the download fails or finishes.
                            downLoadTips.setVisibility(View.GONE);
                            downLoadPbContaincer.setVisibility(View.VISIBLE);
                            ((AlertDialog) dialog).getButton(which).setVisibility(View.GONE);
                            ((AlertDialog) dialog).setTitle(getResources().getString(R.string.version_update));
                            ((TextView) downLoadPbContaincer.findViewById(R.id.status_text)).setText(getResources().getString(R.string.newversion_downloading_text));

                            DownloadService.startDownloadService(MainActivity.this, appdetail.getDownurl(), true, dpListener);
                        } else {
                            DownloadService.startDownloadService(MainActivity.this, appdetail.getDownurl(), true, null);
                        }
                    }
                });

                if (importversion) {
                    dialog = dialogBuilder.create();
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                } else {
                    dialogBuilder.setNegativeButton(R.string.dialog_version_update_cancel, null);
                    dialog = dialogBuilder.create();
                }
                dialog1 = dialog;

                break;
            default:
                dialog1 = super.onCreateDialog(id);
                break;
        }
        return dialog1;
    }


    /**
     * Accepts an APK only if its package name equals this app's and its signer set is exactly the
     * installed app's. The signatures are compared as sets, so order and repeats do not matter. An
     * unreadable archive, no signatures or a missing installed package all return false.
     */
    private boolean hasSameSignatureAsApp(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Forwards page events to the tab strip and toggles the new post button.
     */
    private class TabPagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            mViewPagerTabs.onPageScrollStateChanged(state);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mViewPagerTabs.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            // The new-post button is shown and its scroll animation enabled only on page 1; on
            // other pages it is invisible and the behavior is told not to animate it back in.
            if (position == 1) {
                mNewPostActionButton.setVisibility(View.VISIBLE);
                mScrollAwareFABBehavior.setmIsAllowAnimate(true);
            } else {
                mNewPostActionButton.setVisibility(View.INVISIBLE);
                mScrollAwareFABBehavior.setmIsAllowAnimate(false);
            }
            mViewPagerTabs.onPageSelected(position);
            // A zero offset at the selected position makes the strip's indicator rest exactly
            // under the chosen tab after a jump.
            mViewPagerTabs.onPageScrolled(position, 0.0f, 0);
        }
    }


    /**
     * Serves one page per title in mTabTitle and takes each fragment from
     * HomeFragmentFactory.createFragment by index.
     */
    public class MainPagerAdapter extends FragmentPagerAdapter {

        public MainPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitle[position];
        }

        @Override
        public int getCount() {
            return mTabTitle.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public Fragment getItem(int position) {
            return HomeFragmentFactory.createFragment(position);
        }
    }

    /**
     * 获取个人信息
     */
    private void syncMyProfileMsg() {
        String url = URLConstant.getMbBbsApiUrl("profile", URLConstant.getDefaultParamsMap());
        getJsonData(url, "profile", ProfileBean.class, 0,
                new BaseActivity.RequestCallBack<ProfileBean>() {

                    @Override
                    public void onRequestStart(String tag, int page) {
                    }

                    @Override
                    public void onSuccess(String tag, ProfileBean p, int page, boolean onDiskCache) {
                        DaoManager.insertLoginUserEntity(MainActivity.this, p.getVariables().getSpace());
                        MainActivity.this.sendBroadcast(new Intent("com.ixraren.bbs.login"));
                    }

                    @Override
                    public void onFailed(ResponseState error, String tag, int page) {
                    }

                }, false);
    }

    /**
     * 调用接口,更新登录状态
     */
    private void verLoginInfo(final String phonenumber, final String password) {
        LoadingCallBackDialogFragment requestCallBack =
                new LoadingCallBackDialogFragment(this, "tag_reqest_login", true) {
                    @Override
                    public void onRequestStart(String tag) {
                        super.onRequestStart(tag);
                        LogUtil.log("response--->" + tag);
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        super.onErrorResponse(volleyError);
                    }

                    @Override
                    public void onResponse(String response) {
                        String decodeResponse = response;
                        try {
                            if (!TextUtils.isEmpty(response)) {
                                decodeResponse = ThreeDESForLogin.Decode(response, 1);
                                Log.d(MainActivity.TAG, "Login-decodeResponse = " + decodeResponse);
                                AccountResponseState state = gson.fromJson(decodeResponse, AccountResponseState.class);
                                // Any non-zero error code clears cookie, form hash, token,
                                // password and login state, sets the uid to 0 and broadcasts
                                // logout. Zero goes on to refresh the profile.
                                if (state.getErrorCode() != 0) {
                                    PreUtils.getInstance(MainActivity.this).setCookie("");
                                    PreUtils.getInstance(MainActivity.this).setFormhash("");
                                    PreUtils.getInstance(MainActivity.this).setLoginStatus(false);
                                    PreUtils.getInstance(MainActivity.this).setLoginUid("0");
                                    PreUtils.getInstance(MainActivity.this).setLoginToken("");
                                    PreUtils.getInstance(MainActivity.this).setLoginPswd("");
                                    MainActivity.this.sendBroadcast(new Intent("com.ixraren.bbs.logout"));
                                } else {
                                    //更新登录状态成功,刷新用户信息
                                    syncMyProfileMsg();
                                }

                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // The base callback gets the decoded text when decoding worked and the raw
                        // response otherwise, and it runs even after an exception.
                        super.onResponse(decodeResponse);
                    }
                };
        Map<String, String> params = Maps.newHashMap();
        try {
            // Both credentials are URL-encoded as UTF-8 before being placed in the form
            // parameters.
            params.put("username", URLEncoder.encode(phonenumber, "UTF-8"));
            params.put("password", URLEncoder.encode(password, "UTF-8"));
            params.put("format", "json");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RequestUtil.postStringRequest(this,
                "https://api.passport.example/v3/login/ex_login.do",
                "tag_reqest_login", params, requestCallBack);
    }
}
