/*
 * Starts MainActivity on the Mine tab and checks the profile, sign-in, avatar, messages,
 * favourites and personal thread lists against the forum and passport data that StandIn serves.
 * fresh() clears the static state of the fragment factories, MessageActivity and the ForumMine and
 * ForumThread collections, so no test sees another's data. start() logs in as uid 1 and switches
 * to the Mine tab; synced() then lets the delayed profile sync run. list(), rows() and row() read
 * a fragment's RecyclerView through its header/footer adapter, scrolling a row into view before
 * returning its item view.
 */
package com.ixraren.bbs.ui.home;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixraren.bbs.R;
import com.ixraren.bbs.Screens;
import com.ixraren.bbs.db.DaoManager;
import com.ixraren.bbs.db.PaulsignEntity;
import com.ixraren.bbs.ui.MainActivity;
import com.ixraren.bbs.ui.account.LogInActivity;
import com.ixraren.bbs.ui.base.BaseCommonListFragment;
import com.ixraren.bbs.ui.forum.CollectActivity;
import com.ixraren.bbs.ui.mythread.MyThreadActivity;
import com.ixraren.bbs.ui.mythread.MythreadFragmentFactory;
import com.ixraren.bbs.util.PreUtils;
import com.ixraren.bbs.widget.PwdShowLayout;
import com.ixraren.bbs.widget.recyclerview.HeaderAndFooterRecyclerViewAdapter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;

import standin.Forum;
import standin.ForumMine;
import standin.ForumThread;
import standin.Passport;
import standin.StandIn;

/** The Mine tab and the personal lists, from the app's start, against the stand-in forum and passport. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the start's mode: text takes its real width
public class MineTest {
	/**
	 * Written to sunset.jpg; the avatar the server stores must equal these bytes exactly.
	 */
	private static final byte[] PICTURE = {(byte) 0xFF, (byte) 0xD8, 'b', 'b', 's', (byte) 0xFF, (byte) 0xD9};
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Set by picture() and read afterwards to compare the stored avatar path.
	 */
	private static File picture;

	@BeforeClass
	public static void server() throws Exception {
		StandIn.start();
	}

	@Before
	public void fresh() {
		HomeFragmentFactory.clear();
		MythreadFragmentFactory.clear();
		MessageActivity.clear();
		// ForumMine and ForumThread keep their collections in static fields, so sign, read and
		// favourite data from an earlier test would otherwise remain.
		ForumMine.current.signs.clear();
		ForumMine.current.read.clear();
		ForumThread.current.favs.clear();
	}

	@Test
	public void mineTabShowsProfileAndUnreadDot() throws Exception {
		MainActivity main = synced(start());
		// Gold is the server user's extcredits2; the rest are the profile's posts, credits, level
		// name and level for uid 1.
		assertEquals(Arrays.asList("" + StandIn.forum.user(1).extcredits2, "2", "120", "初级会员", "2"), Arrays.asList(text(main, R.id.tvGoldNum), text(main, R.id.tvPostNum),
				text(main, R.id.tvIntegralNum), text(main, R.id.tvLevelName), text(main, R.id.tvLevel)));
		TextView credits = main.findViewById(R.id.tvIntegralNum);
		// Needs native graphics, so the credits text has real width and must fit inside its
		// parent.
		assertTrue("credits shown whole", credits.getWidth() >= credits.getPaint().measureText("120")
				&& credits.getRight() <= ((View) credits.getParent()).getWidth());
		assertEquals(60, ((ProgressBar) main.findViewById(R.id.pbLevel)).getProgress());
		assertEquals(View.VISIBLE, main.findViewById(R.id.ivPoint).getVisibility());
		main.findViewById(R.id.llMsg).performClick();
		ShadowActivity.IntentForResult messages = shadowOf(main).getNextStartedActivityForResult();
		// Messages are opened for result with request code 11.
		assertEquals(11, messages.requestCode);
		// Even a cancelled return from messages hides the unread dot.
		shadowOf(main).receiveResult(messages.intent, Activity.RESULT_CANCELED, null);
		assertTrue(Screens.settle(() -> main.findViewById(R.id.ivPoint).getVisibility() == View.GONE));
	}

	@Test
	public void signsInOnceADayAndKeepsTheDays() throws Exception {
		ForumMine.Sign yesterday = new ForumMine.Sign();
		yesterday.lasted = 3;
		// A sign-in dated the day before today, with a 3-day streak.
		yesterday.day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
		ForumMine.current.signs.put(1, yesterday);
		MainActivity main = synced(start());
		assertTrue(Screens.settle(() -> "已连续签到3天".equals(text(main, R.id.tvSignDay))));
		main.findViewById(R.id.btnSign).performClick();
		assertTrue(Screens.settle(() -> "已连续签到4天".equals(text(main, R.id.tvSignDay))));
		assertEquals("签到成功，获得金币 2，已连续签到 4 天", ShadowToast.getTextOfLatestToast());
		// Once signed in today, the button is disabled.
		assertFalse(main.findViewById(R.id.btnSign).isEnabled());
		// The local sign entity keeps the streak as the string "4", matching the server's 4.
		assertEquals("4", DaoManager.getPaulSignEntity(app, "1").getLasted());
		assertEquals(4, ForumMine.current.signs.get(1).lasted);
	}

	@Test
	public void signInRefusedByTheServerShowsItsMessage() throws Exception {
		MainActivity main = synced(start());
		assertTrue(main.findViewById(R.id.btnSign).isEnabled());
		ForumMine.Sign elsewhere = new ForumMine.Sign();
		elsewhere.lasted = 1;
		// Today's sign-in on the server, placed after the tab loaded, so the button is still
		// enabled but the server refuses.
		elsewhere.day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		ForumMine.current.signs.put(1, elsewhere);
		main.findViewById(R.id.btnSign).performClick();
		assertTrue(Screens.settle(() -> "您今天已经签到过了，请明天再来".equals(ShadowToast.getTextOfLatestToast())));
		// The loading view is hidden after the refusal.
		assertEquals(View.GONE, main.findViewById(R.id.loaddingView).getVisibility());
		// no streak of the app's own: at most the server's record, synced with the profile
		PaulsignEntity kept = DaoManager.getPaulSignEntity(app, "1");
		assertTrue(kept == null || "1".equals(kept.getLasted()));
		assertEquals(1, ForumMine.current.signs.get(1).lasted);
	}

	@Test
	public void changesAvatarByCameraAndGallery() throws Exception {
		// No start() here: the user is not logged in, and logs in through LogInActivity below.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewPager) main.findViewById(R.id.tab_pager)).setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.btnLogin).performClick();
		LogInActivity login = Robolectric.buildActivity(LogInActivity.class, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
		((EditText) login.findViewById(R.id.login_username)).setText("xiaoyu");
		((PwdShowLayout) login.findViewById(R.id.login_password_layout)).setPwdText("pass1234");
		login.findViewById(R.id.sign_in_btn).performClick();
		assertTrue(Screens.settle(login::isFinishing));

		ShadowActivity.IntentForResult camera = pick(main, 0);
		// The camera is started with request code 5.
		assertEquals(Arrays.asList(MediaStore.ACTION_IMAGE_CAPTURE, 5), Arrays.asList(camera.intent.getAction(), camera.requestCode));
		// The camera returns a 4×4 bitmap in its data extra.
		shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
		assertTrue(Screens.settle(() -> ForumMine.current.avatars.containsKey(1)));
		assertEquals("头像修改成功", ShadowToast.getTextOfLatestToast());
		// After upload the avatar waits for review: the marker shows and the passport's status for
		// uid 1 is 1.
		assertEquals(View.VISIBLE, main.findViewById(R.id.ivAvatorShenhe).getVisibility());
		assertEquals(1, (int) Passport.current.facePicStatus.get(StandIn.forum.user(1)));

		ShadowActivity.IntentForResult gallery = pick(main, 1);
		// The gallery uses request code 7.
		assertEquals(7, gallery.requestCode);
		Uri sunset = picture();
		Uri gone = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 999); // not in the media store
		shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(gone));
		// A URI with no media store row uploads nothing, so the status is still 1.
		assertEquals(1, (int) Passport.current.facePicStatus.get(StandIn.forum.user(1)));
		gallery = pick(main, 1);
		shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(sunset));
		assertTrue(Screens.settle(() -> Arrays.equals(PICTURE, ForumMine.current.avatars.get(1))));
		// The avatar preference holds the picked file's path.
		assertEquals(picture.getPath(), PreUtils.getInstance(app).getAvator());
	}

	@Test
	public void avatarUploadWithoutNetworkChangesNothing() throws Exception {
		MainActivity main = start();
		// With no active network, the picked picture must not be uploaded.
		shadowOf((ConnectivityManager) app.getSystemService("connectivity")).setActiveNetworkInfo(null);
		shadowOf(main).receiveResult(pick(main, 1).intent, Activity.RESULT_OK, new Intent().setData(picture()));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The avatar preference stays empty and no toast is shown.
		assertEquals("", PreUtils.getInstance(app).getAvator());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void myThreadsAndRepliesOpenTheirThreads() throws Exception {
		MainActivity main = start();
		main.findViewById(R.id.llLogindPost).performClick();
		MyThreadActivity a = Robolectric.buildActivity(MyThreadActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// createFragment(0, 0) is the page of one's own threads; the list must hold 2 rows.
		RecyclerView threads = list(MythreadFragmentFactory.createFragment(0, 0));
		assertTrue(Screens.settle(() -> rows(threads) == 2));
		assertEquals("分享一组今天拍的晚霞", text(row(threads, 0), R.id.new_item_title));
		row(threads, 1).findViewById(R.id.mythread_new_item).performClick();
		// The second thread row opens thread 103.
		assertEquals(103, shadowOf(a).getNextStartedActivity().getIntExtra("postId", 0));

		((ViewPager) a.findViewById(R.id.tab_pager)).setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		// Page 1 holds replies; the third reply opens thread 101.
		RecyclerView replies = list(MythreadFragmentFactory.createFragment(1, 0));
		assertTrue(Screens.settle(() -> rows(replies) == 3));
		assertEquals("原帖:【作品】雪后的小城", text(row(replies, 0), R.id.reply_item_source));
		row(replies, 2).findViewById(R.id.mythread_reply_item).performClick();
		assertEquals(101, shadowOf(a).getNextStartedActivity().getIntExtra("postId", 0));
	}

	@Test
	public void userProfileShowsTheUserAndOpensTheirThreads() throws Exception {
		MainActivity main = start(); // my threads stay open beneath: Mine > 帖子 > a thread > its author
		main.findViewById(R.id.llLogindPost).performClick();
		Robolectric.buildActivity(MyThreadActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		// Started through the application context, so the intent is read from the application's
		// shadow.
		UserProfileActivity.invoke(app, 2);
		UserProfileActivity a = Robolectric.buildActivity(UserProfileActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		assertTrue(Screens.settle(() -> "laowang".equals(text(a, R.id.tvUserName))));
		assertEquals(Arrays.asList("210", "860", "高级会员", "5", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1765152000000L))),
				Arrays.asList(text(a, R.id.tvGoldNum), text(a, R.id.tvIntegralNum), text(a, R.id.tvLevelName), text(a, R.id.tvPostNum), text(a, R.id.tvRigDate)));
		// The level bar shows 86 for this user.
		assertEquals(86, ((ProgressBar) a.findViewById(R.id.pbLevel)).getProgress());
		a.findViewById(R.id.llLogindPost).performClick();
		ActivityController<MyThreadActivity> c = Robolectric.buildActivity(MyThreadActivity.class, shadowOf(a).getNextStartedActivity()).setup();
		MyThreadActivity theirs = c.get();
		assertEquals("laowang的帖子", text(theirs, R.id.toolbar_title));
		RecyclerView threads = list(theirs.getSupportFragmentManager().getFragments().get(0));
		// Their thread list holds 3 rows, unlike one's own 2.
		assertTrue(Screens.settle(() -> rows(threads) == 3));

		c.recreate(); // the screen turns: still their 3 threads and 2 replies, not mine
		ViewPager pager = c.get().findViewById(R.id.tab_pager);
		// After recreation the pages are looked up again by their pager tags, since the old
		// fragments are gone.
		RecyclerView turned = list(page(c.get(), pager, 0)), replies = list(page(c.get(), pager, 1));
		assertTrue(Screens.settle(() -> rows(turned) == 3 && rows(replies) == 2));
	}

	@Test
	public void favouritesPageAndALongPressDeletesOne() throws Exception {
		// 22 favourites, tid 300 to 321; each later tid has a later dateline.
		for (int i = 0; i < 22; i++) favourite(300 + i, "收藏" + i);
		RecyclerView list = favourites();
		// The first load gives 20 rows; scrolling to position 20 loads the remaining 2.
		assertTrue(Screens.settle(() -> rows(list) == 20));
		list.smoothScrollToPosition(20);
		assertTrue(Screens.settle(() -> rows(list) == 22));
		// Newest first: tid 321 has the latest dateline, so "收藏21" is row 0.
		assertEquals("收藏21", text(row(list, 0), R.id.tv_title));
		row(list, 0).findViewById(R.id.list_item).performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// After the delete, tid 320's "收藏20" moves up to row 0.
		assertTrue(Screens.settle(() -> "收藏已删除".equals(ShadowToast.getTextOfLatestToast()) && "收藏20".equals(text(row(list, 0), R.id.tv_title))));
		assertEquals(21, ForumThread.current.favs.size());
	}

	@Test
	public void favouriteDeleteTheServerRefusesKeepsTheRow() throws Exception {
		favourite(400, "旧收藏");
		RecyclerView list = favourites();
		assertTrue(Screens.settle(() -> rows(list) == 1));
		row(list, 0).findViewById(R.id.list_item).performLongClick();
		// Cleared after the long press but before confirming, so the server no longer finds the
		// favourite.
		ForumThread.current.favs.clear();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Screens.settle(() -> "抱歉，您指定的收藏不存在".equals(ShadowToast.getTextOfLatestToast())));
		// The refused delete keeps the row in the list.
		assertEquals("旧收藏", text(row(list, 0), R.id.tv_title));
	}

	@Test
	public void messagesListNoticesAndPushNewestFirstAndPrivateMessages() throws Exception {
		MainActivity main = start();
		// A push broadcast to this package, action 10001, its payload a JSON notice for thread
		// 102, as UTF-8 bytes.
		app.sendBroadcast(new Intent("com.ixraren.bbs.PushAction").setPackage(app.getPackageName()).putExtra("action", 10001)
				.putExtra("payload", "{\"type\":1,\"tid\":\"102\",\"title\":\"签到活动开始\",\"describe\":\"连续签到送积分\"}".getBytes(UTF_8)));
		shadowOf(Looper.getMainLooper()).idle();
		// Datelines are in seconds, so waiting 1 s makes the later notice newer than the push.
		Thread.sleep(1000);
		ForumMine.Notice later = new ForumMine.Notice(); // a notice the forum sends a second after the push
		later.id = 9;
		later.uid = 1;
		later.dateline = System.currentTimeMillis() / 1000;
		later.note = "论坛今晚维护|维护期间暂停发帖\n";
		ForumMine.current.notices.add(later);
		main.findViewById(R.id.llMsg).performClick();
		MessageActivity a = Robolectric.buildActivity(MessageActivity.class, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
		ViewPager pager = a.findViewById(R.id.tab_pager);
		RecyclerView notices = list(page(a, pager, 1));
		// Five rows: the later notice, the push, and the forum's notices for uid 1.
		assertTrue(Screens.settle(() -> rows(notices) == 5));
		// Removed after loading: fresh() does not clear notices, so it would otherwise show in
		// later tests.
		ForumMine.current.notices.remove(later);
		// Newest first; the later notice's title is the part of its note before "|".
		assertEquals(Arrays.asList("论坛今晚维护", "签到活动开始", "您的主题 建议增加夜间模式 已被推荐到首页", "admin 回复了您的帖子 建议增加夜间模式"),
				Arrays.asList(text(row(notices, 0), R.id.two_titile), text(row(notices, 1), R.id.two_titile), text(row(notices, 2), R.id.two_titile),
						text(row(notices, 3), R.id.two_titile)));
		// The last row uses the one-line layout, hence one_titile.
		assertEquals("欢迎来到论坛，发帖前请先阅读版规", text(row(notices, 4), R.id.one_titile));
		row(notices, 2).findViewById(R.id.system_news_list_item).performClick();
		// The third notice opens thread 103.
		assertEquals(103, shadowOf(a).getNextStartedActivity().getIntExtra("postId", 0));

		pager.setCurrentItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		RecyclerView pms = list(page(a, pager, 0));
		// The private messages page lists 2 conversations, the first from admin.
		assertTrue(Screens.settle(() -> rows(pms) == 2));
		assertEquals(Arrays.asList("admin", "你分享的晚霞已被加精，继续加油"), Arrays.asList(text(row(pms, 0), R.id.tvUserName), text(row(pms, 0), R.id.tvMsg)));
	}

	/** The app started logged in as uid 1, on the Mine tab. */
	private static MainActivity start() {
		Screens.loggedInAs(1);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewPager) main.findViewById(R.id.tab_pager)).setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** Once the profile sync 5 s after the start has filled the Mine tab. */
	private static MainActivity synced(MainActivity main) throws Exception {
		// The profile sync runs 5 s after the start, so the looper is advanced by 5 s before
		// waiting for the user name.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(Screens.settle(() -> "小雨".equals(text(main, R.id.tvUserName))));
		return main;
	}

	/** Picks the avatar dialog's item (0 camera, 1 gallery) and returns what it started. */
	private static ShadowActivity.IntentForResult pick(MainActivity main, int item) {
		main.findViewById(R.id.ivAvator).performClick();
		// Item 0 starts the camera, item 1 the gallery; the started intent is returned for result.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		return shadowOf(main).getNextStartedActivityForResult();
	}

	/** A picture in the host's media store, as the gallery hands it back. */
	private static Uri picture() throws Exception {
		// The public Pictures directory, created if absent.
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		picture = new File(dir, "sunset.jpg");
		FileOutputStream out = new FileOutputStream(picture);
		out.write(PICTURE);
		out.close();
		Screens.mediaStore();
		// Registered with bucket "Pictures" and the current time in seconds; the returned URI is
		// what the gallery hands back.
		return Screens.addPicture(picture, "Pictures", System.currentTimeMillis() / 1000);
	}

	private static void favourite(int tid, String subject) {
		Forum.Topic t = new Forum.Topic();
		Forum.Post p = new Forum.Post();
		t.tid = tid;
		t.fid = 11;
		t.subject = subject;
		// pid is tid × 10 and the dateline grows with tid, e.g. tid 321 gives 1765000321.
		p.pid = tid * 10;
		p.authorid = 3;
		p.dateline = 1765000000L + tid;
		p.message = subject + "的内容";
		t.posts.add(p);
		// Both the thread and the favourite for uid 1 are added, with favid equal to tid.
		StandIn.forum.d.threads.add(t);
		ForumThread.Fav fav = new ForumThread.Fav();
		fav.favid = tid;
		fav.uid = 1;
		fav.tid = tid;
		fav.dateline = p.dateline;
		ForumThread.current.favs.add(fav);
	}

	/** Favourites opened from the Mine tab; their list. */
	private static RecyclerView favourites() {
		MainActivity main = start();
		main.findViewById(R.id.llCollect).performClick();
		CollectActivity a = Robolectric.buildActivity(CollectActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		return a.findViewById(R.id.list);
	}

	/** The fragment the pager shows at a position, found by the tag FragmentPagerAdapter gives it. */
	private static BaseCommonListFragment page(FragmentActivity a, ViewPager pager, int position) {
		// FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>".
		return (BaseCommonListFragment) a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
	}

	private static RecyclerView list(android.support.v4.app.Fragment f) {
		return f.getView().findViewById(R.id.list);
	}

	private static int rows(RecyclerView list) {
		// The inner adapter's count excludes the header and footer.
		return ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount();
	}

	private static View row(RecyclerView list, int i) {
		// Scrolling and idling bind the row; without that, findViewHolderForAdapterPosition can
		// return null.
		list.scrollToPosition(i);
		shadowOf(Looper.getMainLooper()).idle();
		return list.findViewHolderForAdapterPosition(i).itemView;
	}

	private static String text(Object in, int id) {
		// in may be an Activity or a View; the view found must be a TextView.
		View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
		return ((TextView) v).getText().toString();
	}
}
