/*
 * Drives the settings screen: image display mode, push switch, cache size and clearing, version
 * check with in-app update, feedback, about and logout. Clicks on the rows go to onClick, which
 * bumps a click counter through DaoManager and opens a managed dialog via showDialog, built in
 * onCreateDialog. A version check fetches update info once, keeps it in appdetail (also saved in
 * instance state) and then opens the update dialog. A mandatory update downloads through
 * DownloadService with dpListener, which drives the dialog's progress views, checks the APK
 * signature and launches the installer. The field dialog and the static progress view are shared
 * between the dialog builders and the download callbacks.
 */
package com.ixraren.bbs.ui.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.Switch;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.common.collect.Maps;
import com.google.gson.JsonSyntaxException;
import com.ixraren.bbs.R;
import com.ixraren.bbs.broadcast.PushReceiver;
import com.ixraren.bbs.db.DaoManager;
import com.ixraren.bbs.db.UserActionLogInfoDao;
import com.ixraren.bbs.downloader.DownloadProgressListener;
import com.ixraren.bbs.downloader.DownloadService;
import com.ixraren.bbs.model.VersionUpdateInfo;
import com.ixraren.bbs.network.LoadingCallBackDialogFragment;
import com.ixraren.bbs.network.RequestUtil;
import com.ixraren.bbs.ui.base.BaseAppActivity;
import com.ixraren.bbs.util.BuildVersionUtils;
import com.ixraren.bbs.util.CommonUtils;
import com.ixraren.bbs.util.HandleErrorCodeUtil;
import com.ixraren.bbs.util.LogUtil;
import com.ixraren.bbs.util.PreUtils;
import com.ixraren.bbs.util.SharedPrefsUtil;
import com.ixraren.bbs.util.StorageUtils;
import com.ixraren.bbs.util.ToastUtil;
import com.ixraren.bbs.util.UIUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * 设置界面
 *
 */
public class SettingActivity extends BaseAppActivity implements View.OnClickListener {

    /** 是否接收消息推送 */
    public static final String PUSH_MSG_SWITCH = "push_msg_switch";
    
    /**
     * Set in onCreate; the delayed push runnables check it before starting or stopping push.
     */
    private static SettingActivity instance = null;
    
    private TextView tvConventions, tvCache, tvVersion, tvFeedback, tvAbout;
    private LinearLayout llImageScann, llNewWarn, llCleanCache, llVersion;
    private Button mLogout;

    /**
     * Parallel arrays from resources, indexed by the saved image_mode value and by list position
     * in the selection dialog, so both must have the same length.
     */
    private String[] itemTitle, itemDetail;
    private Switch scNotification;
    
    /**
     * Created with the activity on the main thread, so posted runnables run there.
     */
    private Handler mHandler = new Handler();
    /**
     * Holds the last pending push toggle so a later toggle can cancel it before it runs.
     */
    private Runnable runnable = null;
  
    /**
     * Tags both the version request and its loading callback.
     */
    private final String TAG_REQUEST_VERSION_UPDATE = "tag_request_version_update";
    private final int DIALOG_ID_UPDATE = 1;
    private final int DIALOG_ID_CLEAR_CACHE = 2;
    private final int DIALOG_ID_IMAGE_MODE_SELECT = 3;
    View downLoadTips;
    /**
     * Progress area of the update dialog; stays null until that dialog is first built, which is
     * why dpListener checks it before touching it.
     */
    static View downLoadPbContaincer;
    /**
     * Decided each time the update dialog is built and read later by its positive button handler.
     */
    boolean importversion;
    /**
     * Set true when a download starts or finishes and false on failure, and written to the saved
     * state.
     */
    boolean isDownLoadingApk;
    /**
     * Server answer from the version check; while non-null, versionCheck reuses it instead of
     * sending a new request.
     */
    private VersionUpdateInfo appdetail;
    private File cacheDirectory;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_setting;
    }

    /**
     * appdetail is read back before super.onCreate, so a version check after recreation can use
     * the saved answer without a network call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            appdetail = savedInstanceState.getParcelable("appdetail");
        }
        super.onCreate(savedInstanceState);
        instance = this;
    }

    /**
     * cacheDirectory must be set before totalCacheSize runs, and itemTitle must be loaded before
     * the image mode dialog can be built.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvConventions = (TextView) findViewById(R.id.tv_conventions);
        tvCache = (TextView) findViewById(R.id.tv_cache);
        tvVersion = (TextView) findViewById(R.id.tv_version);
        scNotification = (Switch) findViewById(R.id.sc_notification);
        llImageScann = (LinearLayout) findViewById(R.id.llImageScann);
        llNewWarn = (LinearLayout) findViewById(R.id.llNewWarn);
        llCleanCache = (LinearLayout) findViewById(R.id.llCleanCache);
        llVersion = (LinearLayout) findViewById(R.id.llVersion);
        tvFeedback = (TextView) findViewById(R.id.tvFeedback);
        tvAbout = (TextView) findViewById(R.id.tvAbout);
        mLogout = (Button) findViewById(R.id.btnLogout);
        
        tvVersion.setText(BuildVersionUtils.getVersionName(this));
        cacheDirectory = StorageUtils.getOwnCacheDirectory(this, "/pptvBbs");       //获取Android/data/packageName/cache/pptvBbs
        totalCacheSize();
        initImageModeEntry();
        initPushMsgSwitch();
        listener();
        
        // The logout button only appears for a logged-in user, so onClick only receives btnLogout
        // in that state.
        if (PreUtils.getInstance(getBaseContext()).getLoginStatus()) {
            mLogout.setVisibility(View.VISIBLE);
        } else {
            mLogout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化消息推送开关
     */
    private void initPushMsgSwitch() {
        // Defaults to true, so push counts as enabled until the user turns it off.
        boolean enablePush = SharedPrefsUtil.getBooleanValue(this, PUSH_MSG_SWITCH, true);
        scNotification.setChecked(enablePush);
        scNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each branch first cancels any pending toggle, so rapid switching within 500 ms
                // applies only the last state; for example on then off 300 ms apart removes the
                // start runnable before it runs.
                if (isChecked) { // 开启推送服务  
                    //消除上一次设置开关操作时尚未执行的runnable操作
                    if (runnable != null) {
                        mHandler.removeCallbacks(runnable);
                    }
                    //判断是否需要startPush
                    if (!PushReceiver.getPushStatus()) {
                        //用Handler 延迟500ms执行
                        runnable = new Runnable() {
                            public void run() {   
                                // The preference is written only together with the actual start,
                                // inside the delayed runnable, so a cancelled toggle leaves it
                                // unchanged.
                                if(instance != null){
                                    LogUtil.i("PPTV_BBS", "SettingActivty PushReceiver.startPush(SettingActivity.this)");                                  
                                    PushReceiver.startPush(SettingActivity.this);
                                    SharedPrefsUtil.putBooleanValue(SettingActivity.this, PUSH_MSG_SWITCH, true);
                                }                                                     
                            }
                        };
                        mHandler.postDelayed(runnable, 500);    //500ms后执行
                    }
                } else { // 关闭推送服务  
                    //消除上一次设置开关操作时尚未执行的runnable操作
                    if (runnable != null) {
                        mHandler.removeCallbacks(runnable);
                    }
                    // Mirrors the start branch: a stop is scheduled only if push is currently
                    // running.
                    if (PushReceiver.getPushStatus()) {
                        //用Handler 延迟500ms执行
                        runnable = new Runnable() {
                            public void run() { 
                                if(instance != null){
                                    LogUtil.i("PPTV_BBS", "SettingActivty PushReceiver.stopPush(SettingActivity.this)");                                                                    
                                    PushReceiver.stopPush(SettingActivity.this);
                                    SharedPrefsUtil.putBooleanValue(SettingActivity.this, PUSH_MSG_SWITCH, false);
                                }                                               
                            }
                        };
                        mHandler.postDelayed(runnable, 500);    //500ms后执行
                    }
                }
            }
        });
    }

    /**
     * 初始化显示模式入口，显示摘要
     */
    private void initImageModeEntry() {
        itemTitle = getResources().getStringArray(R.array.image_mode_list_title);
        itemDetail = getResources().getStringArray(R.array.image_mode_list_detail);
        // Default index 1 selects the second title; the stored value is the list position chosen
        // in createImageModeSelectDialog.
        int imageMode = SharedPrefsUtil.getIntValue(this, "image_mode", 1);
        
        tvConventions.setText(itemTitle[imageMode]);
    }

    /**
     * Routes every clickable row and the logout button to onClick.
     */
    private void listener() {
        llImageScann.setOnClickListener(this);
        llNewWarn.setOnClickListener(this);
        llCleanCache.setOnClickListener(this);
        llVersion.setOnClickListener(this);
        tvFeedback.setOnClickListener(this);
        tvAbout.setOnClickListener(this);
        findViewById(R.id.btnLogout).setOnClickListener(this);
    }

    @Override
    protected CharSequence getToolbarTitle() {
        // Applies the toolbar outline as a side effect each time the title is requested.
        UIUtils.addRectangularOutlineProvider(getToolbar());
        return getString(R.string.settings);
    }

    /**
     * Starts the screen with a plain explicit intent that carries no extras.
     */
    public static void invoke(Context mContext) {
        Intent mIntent = new Intent(mContext, SettingActivity.class);
        mContext.startActivity(mIntent);
    }

    @Override
    public void onClick(View v) {
        // Holds the user action log column whose click counter is incremented; feedback and about
        // clicks are not counted.
        String columName;
        switch (v.getId()) {
            case R.id.llImageScann: // 浏览显示图片规则
                columName = UserActionLogInfoDao.Properties.SettingPreviewMode.columnName;
                DaoManager.updateUserClickActionLogInfo(getBaseContext(), columName);
                showDialog(DIALOG_ID_IMAGE_MODE_SELECT);
                break;
            case R.id.llCleanCache: // 清除缓存
                columName = UserActionLogInfoDao.Properties.SettingClearCache.columnName;
                DaoManager.updateUserClickActionLogInfo(getBaseContext(), columName);
                showDialog(DIALOG_ID_CLEAR_CACHE);
                break;
            case R.id.llVersion: // 版本检测
                columName = UserActionLogInfoDao.Properties.SettingVersionDetection.columnName;
                DaoManager.updateUserClickActionLogInfo(getBaseContext(), columName);
                // Passing true lets the callback show its loading indicator while the request
                // runs.
                versionCheck(true);
                break;
            case R.id.tvFeedback: // 意见反馈
                Intent feedBackIntent = new Intent(this, FeedbackActivity.class);
                startActivity(feedBackIntent);
                break;
            case R.id.tvAbout: // 关于
                Intent aboutIntent = new Intent(this, AboutActivity.class);
                startActivity(aboutIntent);
                break;
            case R.id.btnLogout: // 退出登录
                columName = UserActionLogInfoDao.Properties.SettingLogoutn.columnName;
                DaoManager.updateUserClickActionLogInfo(getBaseContext(), columName);
                logout();
                break;
            default:
                break;
        }
    }

    /**
     * 显示当前程序缓存空间大小
     */
    private void totalCacheSize() {
        // Byte total of the app's cache subfolder, also recomputed after clearing.
        long size = StorageUtils.totalFileSize(cacheDirectory);         //获取Android/data/packageName/cache/pptvBbs文件总大小
        // Example: 3,670,016 bytes is 3.5 MB and shows as 3.50; 1,572,864,000 bytes shows as
        // 1,500.00.
        NumberFormat nf = new DecimalFormat("#,##0.00"); // "#,##0.00" 表示两位小数点
        // 1MB字节数为1048576，进制为1024
        tvCache.setText(getString(R.string.more_sysset_cache_size, nf.format(size / 1048576.0)));
        LogUtil.i("PPTV_BBS", "size=" + size + " nf.format(size/1048576.0))=" + nf.format(size / 1048576.0));
    }

    /**
     * 版本检测
     */
    private void versionCheck(boolean showloading) {
        // Once info is cached, later checks in this activity never ask the server again.
        if (appdetail != null) {
            checkNewVersionInfo();
        } else {
            Map<String, String> params = Maps.newHashMap();
            params.put("packagename", getPackageName());
            // Sends the installed version code so the server can answer for this build.
            params.put("versioncode", "" + BuildVersionUtils.getVersionCode(this));

            LoadingCallBackDialogFragment callBack = new LoadingCallBackDialogFragment(this, TAG_REQUEST_VERSION_UPDATE) {
                @Override
                public void onErrorResponse(VolleyError error) {
                    super.onErrorResponse(error);
                    ToastUtil.showS(SettingActivity.this, R.string.response_status_server_error);
                }

                @Override
                public void onResponse(String response) {
                    // super handles the loading dialog before the body is parsed.
                    super.onResponse(response);
                    if (!TextUtils.isEmpty(response)) {
                        LogUtil.i("PPTV_BBS", "SettingActivty onResponse" + response.toString());
                        try {
                            VersionUpdateInfo checkInfo = gson.fromJson(response, VersionUpdateInfo.class);
                            if (checkInfo != null) {
                                appdetail = checkInfo;
                                checkNewVersionInfo();
                            } else {
                                ToastUtil.showS(SettingActivity.this, R.string.response_status_server_error);
                            }
                        } catch (JsonSyntaxException e) {
                            LogUtil.e("PPTV_BBS", e.getMessage());
                            // A malformed body shows the message HandleErrorCodeUtil maps to code
                            // 10000, while an empty or null result shows the generic server error.
                            ToastUtil.showS(SettingActivity.this,
                                    HandleErrorCodeUtil.getStringErrorCode(SettingActivity.this, 10000));
                        }
                    } else {
                        ToastUtil.showS(SettingActivity.this, R.string.response_status_server_error);
                    }
                }
            };
            // Controls whether the callback shows and hides its loading dialog around the request.
            callBack.setAutoShowHide(showloading);

            RequestUtil.getStringRequest(this, "http://market.mobile.example/api/v3/app/package/version", TAG_REQUEST_VERSION_UPDATE, params, callBack);
        }
    }

    /**
     * Example: server versioncode 25 against installed 24 with a download URL opens the update
     * dialog, while 24 against 24, or a missing URL, shows the up-to-date toast.
     */
    private void checkNewVersionInfo() {
        if (appdetail != null && appdetail.getVersioncode() > BuildVersionUtils.getVersionCode(this)) {
            if (!TextUtils.isEmpty(appdetail.getDownurl())) {
                String currentversion = BuildVersionUtils.getVersionName(this);
                String latestversion = appdetail.getLastversion();
                // When BuildVersionUtils.hasNewVersion returns true for the server's version name
                // against the installed one, the dialog opens as a mandatory update.
                if (BuildVersionUtils.hasNewVersion(latestversion, currentversion)) {//重要更新
                    Bundle args = new Bundle();
                    args.putBoolean("IMPORNT_VERSION", true);
                    // The Bundle reaches onCreateDialog through showDialog; without it
                    // importversion ends up false.
                    SettingActivity.this.showDialog(DIALOG_ID_UPDATE, args);
                } else {//普通更新
                    showDialog(DIALOG_ID_UPDATE);
                }
            } else {
                ToastUtil.showL(SettingActivity.this, R.string.newversion_updateed);
            }
        } else {//为最新版本
            ToastUtil.showL(this, R.string.newversion_updateed);
        }
    }

    /**
     * The platform calls this only the first time an id is shown and then reuses the cached
     * dialog, which is why the update dialog is removed with removeDialog once the installer
     * starts.
     */
    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        Dialog indroRankDialog;
        switch (id) {
            case DIALOG_ID_UPDATE:
                // A null args Bundle means a normal update.
                importversion = args == null ? false : args.getBoolean("IMPORNT_VERSION", false);
                View dialog_view = View.inflate(this, R.layout.dialog_version_update, null);
                downLoadTips = dialog_view.findViewById(R.id.download_tips);
                downLoadPbContaincer = dialog_view.findViewById(R.id.download_pb_container);
                // The dialog starts in text mode; the progress area appears only once a mandatory
                // download begins.
                downLoadTips.setVisibility(View.VISIBLE);
                downLoadPbContaincer.setVisibility(View.GONE);
                TextView app_releasedate = findViewByID(dialog_view, R.id.app_releasedate);
                TextView app_lastversion = findViewByID(dialog_view, R.id.app_lastversion);
                TextView app_intro = findViewByID(dialog_view, R.id.app_intro);
                // appdetail must be non-null here; the update dialog is only requested after
                // checkNewVersionInfo has checked it.
                app_lastversion.setText(getString(R.string.dialog_title_newversion_lastversion, appdetail.getLastversion()));
                String updateIntro = appdetail.getIntro();
                // An empty intro leaves this empty value in the formatted text.
                Spanned appintro = new SpannableString("");
                //显示升级内容
                if((appintro != null) && !TextUtils.isEmpty(updateIntro)) {
                    // The intro text from the server is HTML and is rendered as styled text.
                    appintro = Html.fromHtml(updateIntro);
                }
                app_intro.setText(getString(R.string.dialog_title_newversion_into, appintro));
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this).setTitle(getString(R.string.dialog_title_newversion, appdetail.getLastversion()))
                        .setView(dialog_view)
                        .setPositiveButton(R.string.dialog_version_update_update, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Counts the update click before either path runs.
                                String columName = UserActionLogInfoDao.Properties.SettingVersionUpdata.columnName;
                                DaoManager.updateUserClickActionLogInfo(getBaseContext(), columName);
                                if (importversion) {//重要更新强制下载
                                    try {
                                        // Setting the platform Dialog's mShowing to false makes
                                        // the automatic dismiss after the button click do nothing,
                                        // so the mandatory dialog stays open to show progress.
                                        Field filed = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                                        filed.setAccessible(true);
                                        filed.set(dialog, false);
                                        File file = new File(Environment.getExternalStorageDirectory(), "/pptvBbs/download/pptvBbs.apk");
                                        // An earlier download is reused only if the file exists,
                                        // its recorded version equals the server version and its
                                        // signature matches this app; for example a recorded 25
                                        // against server 25 installs at once, while server 26
                                        // downloads again.
                                        if (file.exists() && SharedPrefsUtil.getIntValue(getApplicationContext(), "has_down_version", 0) == appdetail.getVersioncode()
                                                && hasOwnSignature(file)) {
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                                            startActivity(intent);
                                            // mShowing is restored to true so removeDialog can
                                            // actually dismiss the dialog before it is discarded.
                                            filed.set(dialog, true);
                                            removeDialog(DIALOG_ID_UPDATE);
                                            return;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Switches the dialog into progress mode and hides the update
                                    // button so a second download cannot be started while this one
                                    // runs.
                                    downLoadTips.setVisibility(View.GONE);
                                    downLoadPbContaincer.setVisibility(View.VISIBLE);
                                    ((AlertDialog) dialog).getButton(which).setVisibility(View.GONE);
                                    ((AlertDialog) dialog).setTitle(getResources().getString(R.string.version_update));
                                    ((TextView) downLoadPbContaincer.findViewById(R.id.status_text)).setText(getResources().getString(R.string.newversion_downloading_text));
                                    DownloadService.startDownloadService(SettingActivity.this, appdetail.getDownurl(), true, dpListener);
                                } else {//普通更新
                                    // A normal update downloads without a listener, so this screen
                                    // shows no progress and does not open the installer; the
                                    // dialog closes after the click.
                                    DownloadService.startDownloadService(SettingActivity.this, appdetail.getDownurl(), true, null);
                                }
                            }
                        });
                // A mandatory dialog gets no cancel button and cannot be dismissed by back or by
                // touching outside it.
                if (importversion) {
                    // Stored in the shared field so dpListener can reach the dialog and its
                    // buttons.
                    dialog = dialogBuilder.create();
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                } else {
                    dialogBuilder.setNegativeButton(R.string.dialog_version_update_cancel, null);
                    dialog = dialogBuilder.create();
                }
                indroRankDialog = dialog;
                break;

            case DIALOG_ID_CLEAR_CACHE:
                indroRankDialog = createClearCacheDialog();
                break;

            case DIALOG_ID_IMAGE_MODE_SELECT:
                //图片加载模式选择
                indroRankDialog = createImageModeSelectDialog();
                break;
            default:
                // Ids not handled here go to the platform's default creation.
                indroRankDialog = super.onCreateDialog(id);
                break;
        }
        return indroRankDialog;
    }
    /**
     * Receives DownloadService callbacks for mandatory updates; UI changes are posted with
     * runOnUiThread because the callbacks may arrive off the main thread.
     */
    DownloadProgressListener dpListener = new DownloadProgressListener() {
        // Total byte count reported by onDownloadStart, used as the divisor for progress.
        long filelenght = 0;
        @Override
        public void onDownloadSize(int size) {
            // Example: 5,242,880 of 20,971,520 bytes gives 0.25, so the bar and text show 25.
            float floatprogress = size / (float) filelenght;
            final int progress = (int) (floatprogress * 100);
            LogUtil.log("progress:" + progress);
            if (downLoadPbContaincer != null) {
                runOnUiThread(new Runnable() {
                  public void run() {
                      ((ProgressBar) downLoadPbContaincer.findViewById(R.id.status_progress)).setProgress(progress);
                      ((TextView) downLoadPbContaincer.findViewById(R.id.status_text))
                          .setText(getResources().getString(R.string.newversion_downloading_text_pb, progress));
                  }
              });
            }

        }

        @Override
        public void onDownloadFinished(File file) {
            isDownLoadingApk = true;
            LogUtil.log("Success");
            // Gives the finished temp file its APK name in the same directory, for example x.temp
            // becomes x.apk.
            String filepath = file.getAbsolutePath().replaceAll(".temp", ".apk");
            File apkFile = new File(filepath);
            file.renameTo(apkFile);
            // A package that fails the signature check is deleted and reported through
            // onDownloadFailed, which brings back the update button so the user can retry.
            if (!hasOwnSignature(apkFile)) {
                apkFile.delete();
                onDownloadFailed("apk package or signature does not match");
                return;
            }
            // Records the downloaded version so the mandatory update handler can reuse this file
            // later without downloading it again.
            SharedPrefsUtil.putIntValue(getApplicationContext(), "has_down_version", appdetail.getVersioncode());
            Intent i = new Intent(SettingActivity.this, DownloadService.class);
            stopService(i);
            // Removes the cached dialog before the installer opens, so the next check rebuilds it
            // with fresh data.
            removeDialog(DIALOG_ID_UPDATE);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            startActivity(intent);
        }

        @Override
        public void onDownloadStart(long filelenght) {
            isDownLoadingApk = true;
            this.filelenght = 0;
            LogUtil.log("DOWNLOAD_FILESIZE:" + filelenght);
            try {
                // Sets mShowing back to true so the dialog can be dismissed once the download
                // finishes.
                Field filed = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                filed.setAccessible(true);
                filed.set(dialog, true);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            this.filelenght = filelenght;
        }

        @Override
        public void onDownloadFailed(String error) {
            // The failure path shows the failure text, hides the progress bar and shows the update
            // button again; pressing it runs the positive handler once more.
            isDownLoadingApk = false;
            LogUtil.log("onDownloadFailed:" + error);
            runOnUiThread(new Runnable() {
                public void run() {
                    if (downLoadPbContaincer != null) {
                        ((TextView) downLoadPbContaincer.findViewById(R.id.status_text)).setText(getResources().getString(R.string.newversion_download_failed));
                        downLoadPbContaincer.findViewById(R.id.status_progress_wrapper).setVisibility(View.GONE);
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
                    }
                }
            });
            // Stops the service on failure, just as a successful download does.
            Intent i = new Intent(SettingActivity.this, DownloadService.class);
            stopService(i);
        }
    };
    /**
     * Holds the most recently built update or image mode dialog; the download callbacks and the
     * image mode item click both use it.
     */
    AlertDialog dialog = null;

    /**
     * True only when the archive parses, has signatures, declares this app's package name and has
     * the same set of signatures as the installed app. Order and duplicates are ignored, and a
     * lookup failure gives false.
     */
    private boolean hasOwnSignature(File apk) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Builds one row per title and detail pair; tapping a row saves its position as image_mode,
     * updates the summary text and closes the dialog through the shared field.
     */
    private Dialog createImageModeSelectDialog() {
        View dialog_view = View.inflate(this, R.layout.dialog_list_view, null);
        ListView selList = (ListView) dialog_view.findViewById(R.id.listView);
        TextView dialog_title = (TextView) dialog_view.findViewById(R.id.dialog_title);
        dialog_title.setVisibility(View.VISIBLE);
        dialog_title.setText(R.string.dialog_title_image_mode);
        ArrayList<HashMap<String, String>> listItem = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < itemTitle.length; i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("ItemTitle", itemTitle[i]);
            map.put("ItemDetail", itemDetail[i]);
            listItem.add(map);
        }
        SimpleAdapter simpleAdapter = new SimpleAdapter(this, listItem, R.layout.list_image_mode_item, new String[]{"ItemTitle", "ItemDetail"}, new int[]{
                R.id.tv_level_titile, R.id.tv_des});

        selList.setAdapter(simpleAdapter);
        selList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The saved position is the same index initImageModeEntry uses to pick the summary
                // title.
                SharedPrefsUtil.putIntValue(getApplicationContext(), "image_mode", position);
                tvConventions.setText(itemTitle[position]);
                dialog.dismiss();
            }

        });
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this).setView(dialog_view);
        dialog = dialogBuilder.create();
        return dialog;
    }

    /**
     * Clearing deletes the files in the cache subfolder and then recomputes the displayed size, so
     * the row updates without reopening the screen.
     */
    private Dialog createClearCacheDialog() {
        Dialog dialog;
        dialog = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.cache_clear_alert))
                .setMessage(getResources().getString(R.string.cache_clear_message))
                .setPositiveButton(getResources().getString(R.string.cache_clear_positive), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The returned count is only used for logging.
                        int count = StorageUtils.clearCacheFolder(cacheDirectory);
                        LogUtil.i("PPTV_BBS", "cacheDirectory=" + String.valueOf(cacheDirectory) + " have clear files =" + count);
                        totalCacheSize();
                        dialog.dismiss();
                        ToastUtil.showS(SettingActivity.this, SettingActivity.this.getResources().getString(R.string.cache_clear_complete));
                    }
                }).setNegativeButton(getResources().getString(R.string.cache_clear_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        return dialog;
    }

    /**
     * appdetail is saved so onCreate can restore it and a later version check needs no new
     * request.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isDownLoadingApk", isDownLoadingApk);
        outState.putParcelable("appdetail", appdetail);
    }

    /**
     * Returns false for every item, so this screen handles no menu clicks.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

	/**
	 * 退出登录
	 */
	private void logout() {
		// Logout only goes ahead when CommonUtils.hasNetwork reports a connection; otherwise a
		// toast is shown and the login state stays as it is.
		if (CommonUtils.hasNetwork(this)) {
			handleResult();
		}else{
			ToastUtil.showMessage(getString(R.string.request_error_message_exception));
		}
	}

	/**
	 * 处理退出结果
	 */
	private void handleResult(){
		// Clears the stored login data: cookie, formhash and token become empty and the uid
		// becomes "0" for a logged-out user.
		PreUtils.getInstance(this).setCookie("");
		PreUtils.getInstance(this).setFormhash("");
		PreUtils.getInstance(this).setLoginStatus(false);
		PreUtils.getInstance(this).setLoginUid("0");
		PreUtils.getInstance(this).setLoginToken("");
		
		// Announces the logout to broadcast receivers in the app before this screen closes.
		sendBroadcast(new Intent("com.ixraren.bbs.logout"));
		
		finish();
	}



}
