/*
 * Drives the app under Robolectric from its home screen into Settings and the screens Settings
 * opens, and checks each one against the servers and market that StandIn starts once for the
 * class. Most tests go through settings(), which builds a fresh MainActivity, turns to the third
 * tab and follows the Settings click into a built SettingActivity. Later screens open the same way
 * through open(). Helpers act for the device outside the app: they start requested services, parse
 * and verify the downloaded APK, and return picked images. All tests share the static
 * Market.current, so close() drops any versions a test published, and the feedback test counts
 * uploads relative to a size read first.
 */
package com.ixraren.bbs.ui.home;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.common.io.ByteStreams;
import com.ixraren.bbs.R;
import com.ixraren.bbs.Screens;
import com.ixraren.bbs.broadcast.PushReceiver;
import com.ixraren.bbs.downloader.DownloadService;
import com.ixraren.bbs.model.ImageItem;
import com.ixraren.bbs.model.SerializableImageMap;
import com.ixraren.bbs.ui.MainActivity;
import com.ixraren.bbs.util.PreUtils;
import com.ixraren.bbs.util.SharedPrefsUtil;
import com.ixraren.bbs.util.StorageUtils;
import com.zalnera.pushmsgsdk.Extras;
import com.zalnera.pushmsgsdk.SdkMainService;
import com.zalnera.pushmsgsdk.SdkMainServiceTest;
import com.zalnera.pushmsgsdk.sqlite.PushSqliteHelper;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import standin.Market;
import standin.StandIn;

/** Settings, reached from the Mine tab, and the screens it opens, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the start's mode: pictures decode as on a device
public class SettingsTest {
	/**
	 * Status text the update dialog shows when a download fails; the refused-signature test and
	 * the 404 test both poll for it.
	 */
	private static final String FAILED = "下载失败，请稍后重试";
	/**
	 * Controller of the MainActivity currently alive. start() replaces it and close() tears it
	 * down, so at most one home screen exists at a time.
	 */
	private ActivityController<MainActivity> home;

	@BeforeClass
	public static void server() throws Exception {
		// Runs once before any test, so every test reaches the same running servers and the same
		// Market.current.
		StandIn.start();
	}

	@After
	public void close() {
		// Pauses, stops and destroys the home screen so its lifecycle work does not leak into the
		// next test.
		if (home != null) home.pause().stop().destroy();
		// Keeps only the first published version. Tests that publish a newer one would otherwise
		// offer updates in later tests. subList(1, size) needs at least one entry.
		List<Market.Version> v = Market.current.versions;
		v.subList(1, v.size()).clear();
	}

	@Test
	public void imageModeIsPickedInTheDialogAndTheListsFollowIt() throws Exception {
		SettingActivity s = settings();
		TextView mode = s.findViewById(R.id.tv_conventions);
		// With no image_mode stored, the label reads as the pictures-on mode, matching the default
		// of 1 read below.
		assertEquals("有图模式", mode.getText().toString()); // what the lists use before any choice
		assertEquals(View.GONE, s.findViewById(R.id.btnLogout).getVisibility());
		final ImageView first = firstPicture();
		// Waits for the first recommended thread's picture to load, so the image is cached before
		// the mode changes.
		assertTrue(Screens.settle(() -> first.getDrawable() != null));

		s.findViewById(R.id.llImageScann).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		ListView list = d.findViewById(R.id.listView);
		// Position 2 of the mode list is the no-pictures choice. It is stored as image_mode 2 and
		// replaces the default of 1.
		list.performItemClick(null, 2, 2);
		assertEquals("无图模式", mode.getText().toString());
		assertEquals(2, SharedPrefsUtil.getIntValue(s, "image_mode", 1));
		assertFalse(d.isShowing());

		start(); // the lists built now show no pictures, not even those already cached
		// A rebuilt home screen leaves even the already cached picture empty, so the lists read
		// the stored mode when they are built.
		assertNull(firstPicture().getDrawable());
	}

	@Test
	@Config(shadows = SdkMainServiceTest.ShadowLocalServerSocket.class)
	public void pushSwitchStopsAndStartsPushAndTheChoiceIsKept() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Permission and device id are set before Settings starts, so the push startup triggered
		// by the launch can read the phone state.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000017");
		SettingActivity s = settings();
		// Gives the app's delayed startup work five simulated seconds to run and ask for the push
		// service.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
		// Builds the push service from the start request the app made and runs one start command.
		// This registers the app, as the next assertion shows.
		ServiceController<SdkMainService> service = Robolectric.buildService(SdkMainService.class, started(SdkMainService.class)).create().startCommand(0, 1);
		assertNotNull(PushSqliteHelper.getInstance().getAppInfoByPackageName(app.getPackageName()));
		Switch push = s.findViewById(R.id.sc_notification);
		assertTrue(push.isChecked());
		push.setChecked(false);
		// Lets the switch's handler run before its effects are checked.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
		assertFalse(PushReceiver.getPushStatus());
		boolean logout = false;
		// Scans every broadcast sent so far, because the logout broadcast need not be the last
		// one.
		for (Intent i : shadowOf(app).getBroadcastIntents()) logout |= Extras.ACTION_LOGOUT_APP.equals(i.getAction());
		assertTrue(logout);
		assertNull(PushSqliteHelper.getInstance().getAppInfoByPackageName(app.getPackageName())); // the running service let the app go
		service.destroy();

		s = settings(); // the app again: push stays off and Settings says so
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
		// On the second launch, with push switched off, the app must not ask for the push service
		// at all.
		assertNull(started(SdkMainService.class));
		push = s.findViewById(R.id.sc_notification);
		assertFalse(push.isChecked());
		push.setChecked(true);
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
		assertNotNull(started(SdkMainService.class));
		assertTrue(PushReceiver.getPushStatus());
		assertTrue(SharedPrefsUtil.getBooleanValue(s, SettingActivity.PUSH_MSG_SWITCH, false));
	}

	@Test
	public void cacheSizeShowsAndClearingEmptiesIt() throws Exception {
		File dir = StorageUtils.getOwnCacheDirectory(RuntimeEnvironment.getApplication(), "/pptvBbs");
		new File(dir, "img").mkdirs();
		// One file of 1,048,576 bytes in a subfolder and one of 524,288 bytes at the top give
		// 1,572,864 bytes. That is 1.5 × 1,048,576, shown as "1.50MB", so the size counts
		// subfolders too.
		Files.write(new File(dir, "img/a").toPath(), new byte[1048576]);
		Files.write(new File(dir, "b").toPath(), new byte[524288]);
		SettingActivity s = settings();
		TextView size = s.findViewById(R.id.tv_cache);
		assertEquals("1.50MB", size.getText().toString());
		s.findViewById(R.id.llCleanCache).performClick();
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("0.00MB", size.getText().toString());
		assertEquals(0, StorageUtils.totalFileSize(dir));
		assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newerVersionAtStartIsAForcedUpdateDownloadedCheckedAndInstalled() throws Exception {
		Market.Version v = Market.current.publish("com.ixraren.bbs", 2, "2.0", "<b>新的首页</b>");
		// Gives the installed app the certificate from the StandIn keystore. The downloaded APK's
		// signers then match, unlike in the refused-signature test below.
		installedSignedBy(new Signature(standinCertificate()));
		start();
		// The version check at launch runs after a delay, so five simulated seconds pass before
		// the dialog is looked for.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(Screens.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(Screens.texts(d.getWindow().getDecorView()).contains("最新版本：2.0"));
		// A forced update hides the negative button and ignores Back, so the dialog cannot be
		// dismissed without updating.
		assertEquals(View.GONE, d.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		d.onBackPressed();
		assertTrue(d.isShowing());

		File apk = new File(Environment.getExternalStorageDirectory(), "pptvBbs/download/pptvBbs.apk");
		// Registers the parsed package info at the exact path the download lands on, before the
		// download starts, so the app's signature check finds it.
		deviceParses(v, apk);
		click(d, DialogInterface.BUTTON_POSITIVE);
		// The URL carries the package name and version code published above.
		download(home.get(), "http://market.mobile.example/apk/com.ixraren.bbs-2.apk");
		assertTrue(Screens.settle(() -> shadowOf(home.get()).peekNextStartedActivity() != null));
		Intent install = shadowOf(home.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The saved APK matches the served bytes exactly. The temporary file is gone, so the
		// download was written to a temp name and then renamed.
		assertArrayEquals(Market.current.files.get(v.file), Files.readAllBytes(apk.toPath()));
		assertFalse(new File(apk.getParentFile(), "pptvBbs.temp").exists());
		assertEquals("正在下载：100%", ((TextView) d.findViewById(R.id.status_text)).getText().toString());
	}

	@Test
	public void downloadedApkSignedByAnotherKeyIsRefused() throws Exception {
		Market.Version v = Market.current.publish("com.ixraren.bbs", 3, "3.0", "三");
		// This signature differs from the certificate that signs the served APK, so the check
		// after download must fail.
		installedSignedBy(new Signature("30820102"));
		SettingActivity s = settings();
		AlertDialog d = update(s);
		File apk = new File(Environment.getExternalStorageDirectory(), "pptvBbs/download/pptvBbs.apk");
		deviceParses(v, apk);
		click(d, DialogInterface.BUTTON_POSITIVE);
		download(s, "http://market.mobile.example/apk/com.ixraren.bbs-3.apk");
		final TextView status = d.findViewById(R.id.status_text);
		assertTrue(Screens.settle(() -> FAILED.equals(status.getText().toString())));
		// A refused APK is deleted and no installer is started.
		assertFalse(apk.exists());
		assertNull(shadowOf(s).getNextStartedActivity());
	}

	@Test
	public void downloadThatTheServerAnswers404FailsInTheDialog() throws Exception {
		Market.Version v = Market.current.publish("com.ixraren.bbs", 4, "4.0", "四");
		SettingActivity s = settings();
		AlertDialog d = update(s);
		// Removing the file from the market makes the server answer the download with 404.
		Market.current.files.remove(v.file); // taken off the server
		click(d, DialogInterface.BUTTON_POSITIVE);
		download(s, "http://market.mobile.example/apk/com.ixraren.bbs-4.apk");
		final TextView status = d.findViewById(R.id.status_text);
		assertTrue(Screens.settle(() -> FAILED.equals(status.getText().toString())));
		// After a failure the positive button shows again, so the user can retry from the same
		// dialog.
		assertEquals(View.VISIBLE, d.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
	}

	@Test
	public void updateDialogIsShownAgainWhenTheScreenTurns() throws Exception {
		Market.current.publish("com.ixraren.bbs", 5, "5.0", "五");
		// A second SettingActivity is built from the same intent, because recreate() needs this
		// controller.
		ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class, settings().getIntent()).setup();
		update(c.get());
		// Recreating stands in for a rotation. The dialog found afterwards is a new instance that
		// the recreated activity showed.
		c.recreate();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertTrue(Screens.texts(d.getWindow().getDecorView()).contains("最新版本：5.0"));
	}

	@Test
	public void versionThatIsNotNewerIsTheLatest() throws Exception {
		SettingActivity s = settings();
		s.findViewById(R.id.llVersion).performClick();
		// Only the first market version exists here, since close() trims the rest, so the check
		// reports the app as up to date and opens no dialog.
		assertTrue(Screens.settle(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void feedbackSendsTheTextWithUpToSixScreenshots() throws Exception {
		SettingActivity s = settings();
		s.findViewById(R.id.tvFeedback).performClick();
		FeedbackActivity f = open(FeedbackActivity.class, s);
		GridView grid = f.findViewById(R.id.gd_problem_screen_shots);
		// Tapping the first grid cell, the add cell while the grid is empty, opens the image
		// picker for a result.
		grid.performItemClick(null, 0, 0);
		Intent pick = shadowOf(f).getNextStartedActivityForResult().intent;
		assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
		// Seven pictures are returned but only six are kept, so the grid holds six cells and the
		// add cell is gone at the limit.
		File[] shots = new File[7];
		for (int i = 0; i < shots.length; i++) shots[i] = picture("shot" + i + ".png");
		shadowOf(f).receiveResult(pick, Activity.RESULT_OK, picked(shots));
		assertEquals(6, grid.getAdapter().getCount());
		// Lets the thumbnails load on the main looper before their size is checked.
		shadowOf(getMainLooper()).idle();
		// Width 8 is the width of the PNG that picture() draws.
		assertEquals(8, ((BitmapDrawable) ((ImageView) grid.getChildAt(0)).getDrawable()).getBitmap().getWidth()); // the thumbnail
		((EditText) f.findViewById(R.id.et_problem_user_info_email)).setText("xiaoyu@example.com");
		((EditText) f.findViewById(R.id.et_problem_description)).setText("帖子列表刷新后停在顶部");
		f.findViewById(R.id.bt_problem_user_info_commit).performClick();
		// Submitting sends the upload off the main thread, so the test polls until the activity
		// finishes.
		assertTrue(Screens.settle(() -> f.isFinishing()));
		// Reads the newest upload, because earlier tests may already have sent feedback.
		Market.Upload u = Market.current.feedback.get(Market.current.feedback.size() - 1);
		assertEquals("帖子列表刷新后停在顶部", u.fields.get("message"));
		assertEquals("xiaoyu@example.com", u.fields.get("account"));
		assertEquals("bbs_android_client_feedback", u.fields.get("error"));
		assertEquals(6, u.files.size());
		// The sixth kept shot is sent as file5, so upload names count from file0. The name
		// picture() appends makes each file's bytes unique, so the comparison pins the exact file.
		assertArrayEquals(Files.readAllBytes(shots[5].toPath()), u.files.get("file5"));
		assertEquals("反馈已提交，谢谢", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void feedbackRefusesEmptyTooLongEmojiAndTheSameFileTwice() throws Exception {
		FeedbackActivity f = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		// Upload count taken before the refused attempts; it must stay unchanged at the end.
		int sent = Market.current.feedback.size();
		((EditText) f.findViewById(R.id.et_problem_user_info_email)).setText("xiaoyu@example.com");
		EditText text = f.findViewById(R.id.et_problem_description);
		// 151 characters is one over the 150-character limit. Each case presses submit and expects
		// its own toast.
		String[][] cases = {{"", "请描述您遇到的问题"}, {new String(new char[151]).replace('\0', '字'), "问题描述不能超过150字"},
				{"又闪退了😠", f.getString(R.string.input_tip_not_support_emoji)}};
		for (String[] c : cases) {
			text.setText(c[0]);
			f.findViewById(R.id.bt_problem_user_info_commit).performClick();
			assertEquals(c[1], ShadowToast.getTextOfLatestToast());
		}
		GridView grid = f.findViewById(R.id.gd_problem_screen_shots);
		File shot = picture("same.png");
		for (int i = 0; i < 2; i++) {
			grid.performItemClick(null, i, i);
			// The same file is picked twice. The second pick is refused with a toast rather than
			// added.
			shadowOf(f).receiveResult(shadowOf(f).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked(shot));
		}
		assertEquals(f.getString(R.string.problem_description_select_same_file), ShadowToast.getTextOfLatestToast());
		// One picture plus the add cell gives two cells; with six pictures the add cell drops out.
		assertEquals(2, grid.getAdapter().getCount()); // the picture and the "add" cell
		assertEquals(sent, Market.current.feedback.size());
	}

	@Test
	public void aboutOpensWeiboAndWebsiteCopiesWechatAndDialsTheHotline() throws Exception {
		SettingActivity s = settings();
		s.findViewById(R.id.tvAbout).performClick();
		AboutActivity a = open(AboutActivity.class, s);
		ListView rows = a.findViewById(R.id.lv_about);
		rows.performItemClick(null, 0, 0);
		Intent web = shadowOf(a).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://weibo.com/p/1000000000000000", web.getStringExtra("link_url"));
		// Rows are checked by position: 0 and 3 open web pages, 2 dials and 1 copies an account
		// name.
		rows.performItemClick(null, 3, 3);
		assertEquals("http://forum.ixraren.com", shadowOf(a).getNextStartedActivity().getStringExtra("link_url"));
		rows.performItemClick(null, 2, 2);
		Intent dial = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:400-000-0000", dial.getDataString());

		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		// Copying and launching work only once this package is registered as installed, so it is
		// added before row 1 is tapped.
		shadowOf(a.getPackageManager()).installPackage(wechat);
		rows.performItemClick(null, 1, 1);
		ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("论坛官方", clip.getPrimaryClip().getItemAt(0).getText().toString());
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		// Confirming the dialog launches that package's launcher activity.
		assertEquals("com.tencent.mm.ui.LauncherUI", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void logOutClearsTheSessionAndMineShowsLoggedOut() throws Exception {
		// Stores a logged-in session before the home screen is built, so the Mine tab starts in
		// its logged-in panel.
		Screens.loggedInAs(1);
		SettingActivity s = settings();
		MainActivity m = home.get();
		assertEquals(View.VISIBLE, m.findViewById(R.id.llLoginPanel).getVisibility());
		View out = s.findViewById(R.id.btnLogout);
		assertEquals(View.VISIBLE, out.getVisibility());
		out.performClick();
		PreUtils p = PreUtils.getInstance(s);
		// Logout resets every session value: the strings become empty, the uid "0" and the status
		// false.
		assertEquals("", p.getCookie());
		assertEquals("", p.getFormhash());
		assertEquals("0", p.getloginUid());
		assertEquals("", p.getLoginToken());
		assertFalse(p.getLoginStatus());
		assertTrue(s.isFinishing());
		// The Mine tab updates its panels on the main looper after Settings finishes.
		shadowOf(getMainLooper()).idle();
		assertEquals(View.VISIBLE, m.findViewById(R.id.llUnloginPanel).getVisibility());
		assertEquals(View.GONE, m.findViewById(R.id.llLoginPanel).getVisibility());
	}

	private static void click(AlertDialog d, int button) {
		d.getButton(button).performClick();
		// Runs whatever the button handler posted to the main looper before the caller checks
		// results.
		shadowOf(getMainLooper()).idle();
	}

	private MainActivity start() {
		// Destroys any previous home screen first, so tests that restart the app keep a single
		// MainActivity.
		if (home != null) home.pause().stop().destroy();
		home = Robolectric.buildActivity(MainActivity.class).setup();
		return home.get();
	}

	/** From the app's start: the Mine tab, then Settings. */
	private SettingActivity settings() {
		MainActivity m = start();
		((ViewPager) m.findViewById(R.id.tab_pager)).setCurrentItem(2);
		shadowOf(getMainLooper()).idle();
		m.findViewById(R.id.llSetting).performClick();
		return open(SettingActivity.class, m);
	}

	private static <T extends Activity> T open(Class<T> c, Activity from) {
		// Takes the activity the caller's click started, fails if it is another class, and builds
		// it through setup() so its views exist.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/** Settings' version check offering an update: its dialog. */
	private static AlertDialog update(SettingActivity s) throws Exception {
		s.findViewById(R.id.llVersion).performClick();
		// The check is asynchronous, so the test polls until a dialog appears and returns the
		// newest one.
		assertTrue(Screens.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The system starts the DownloadService the activity asked for. */
	private static void download(Activity from, String url) {
		// Checks the service request carries the expected URL, then runs DownloadService itself,
		// since Robolectric does not start requested services.
		Intent i = shadowOf(from).getNextStartedService();
		assertEquals(url, i.getStringExtra("DOWNLOADURL"));
		Robolectric.buildService(DownloadService.class, i).create().startCommand(0, 1);
	}

	/** The last start of that service asked for since the last look, or null. */
	private static Intent started(Class<?> service) {
		Intent found = null;
		// Drains every pending service start and keeps the last one for this class. Other requests
		// in the queue are consumed and lost.
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; )
			if (service.getName().equals(i.getComponent().getClassName())) found = i;
		return found;
	}

	/** The picture of the first recommended thread on the home tab. */
	private static ImageView firstPicture() throws Exception {
		assertTrue(Screens.settle(() -> recommended() != null));
		return recommended();
	}

	private static ImageView recommended() {
		// Returns null until that fragment has a view. firstPicture polls through Screens.settle
		// until it does.
		View page = HomeFragmentFactory.createFragment(0).getView();
		return page == null ? null : (ImageView) page.findViewById(R.id.iv_bbs_icon);
	}

	/** The installed app as the device has it: signed with the given key. */
	private static void installedSignedBy(Signature s) {
		Application app = RuntimeEnvironment.getApplication();
		// Overwrites the signatures in the package manager's own copy of the app's package info,
		// so later lookups see this key.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{s};
	}

	private static byte[] standinCertificate() throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		FileInputStream in = new FileInputStream(new File(StandIn.dir(), "standin.p12"));
		// Opens the keystore in StandIn's directory with its password and returns the encoded
		// certificate under the alias "standin".
		ks.load(in, StandIn.PASS.toCharArray());
		in.close();
		return ks.getCertificate("standin").getEncoded();
	}

	/**
	 * What the device's package manager reads from the APK the market serves, for the path it lands at: the
	 * framework parses its package; its v1 signers come from the JDK's jar verification (Robolectric has none).
	 */
	private static void deviceParses(Market.Version v, File at) throws Exception {
		File tmp = File.createTempFile("market", ".apk");
		// The served APK bytes are copied to a temp file, because both the framework parser and
		// JarFile need a file.
		Files.write(tmp.toPath(), Market.current.files.get(v.file));
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(tmp.getPath(), 0);
		List<Signature> signers = new ArrayList<Signature>();
		// true turns on JDK signature verification. An entry's certificates are set only after
		// that entry has been read to its end, hence exhaust() first.
		JarFile jar = new JarFile(tmp, true);
		for (JarEntry e : Collections.list(jar.entries())) {
			// Signature files under META-INF are skipped, since they carry no signers of their
			// own.
			if (e.getName().startsWith("META-INF/")) continue;
			ByteStreams.exhaust(jar.getInputStream(e));
			// Adds the signers once per entry, so a single key appears many times in the list.
			for (Certificate c : e.getCertificates()) signers.add(new Signature(c.getEncoded()));
		}
		jar.close();
		info.signatures = signers.toArray(new Signature[0]);
		// Registers the info under the landing path, not the temp path, so the app's archive
		// lookup on the downloaded file returns it.
		shadowOf(pm).setPackageArchiveInfo(at.getAbsolutePath(), info);
	}

	private static File picture(String name) throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
		FileOutputStream out = new FileOutputStream(f);
		// An 8×8 PNG gives decodable content and a known thumbnail width.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		// Appending the name after the image data keeps the picture decodable but makes each
		// file's bytes unique for the upload comparison.
		out.write(name.getBytes("UTF-8"));
		out.close();
		return f;
	}

	/** The picker's result, as ImageGridActivity returns it: the picked images under "images_map". */
	private static Intent picked(File... files) {
		// A TreeMap keyed 100 and up keeps the picked images in the order given; each id string
		// equals its key.
		TreeMap<Integer, ImageItem> map = new TreeMap<Integer, ImageItem>();
		for (int i = 0; i < files.length; i++) {
			ImageItem item = new ImageItem();
			item.setImageId("" + (100 + i));
			item.setImagePath(files[i].getPath());
			map.put(100 + i, item);
		}
		SerializableImageMap images = new SerializableImageMap();
		images.setSelectedMap(map);
		return new Intent().putExtra("images_map", images);
	}
}
