/*
 * Drives PostDetailActivity as a user would: it opens a thread by its "postId" extra, waits for
 * rows to load, then taps, types and scrolls. It checks both the screen and the forum data that
 * the app's requests reach through StandIn.forum and ForumThread.current. The app loads and posts
 * in the background, so no test reads the screen straight after an action. Instead, await
 * repeatedly advances the main looper and sleeps until a condition holds. rows and row read the
 * fragment's RecyclerView, and row scrolls first so that the wanted holder has been bound.
 */
package com.ixraren.bbs.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ixraren.bbs.R;
import com.ixraren.bbs.expression.ExpressionPanel;
import com.ixraren.bbs.Screens;
import com.ixraren.bbs.ui.account.LogInActivity;
import com.ixraren.bbs.wxapi.WXEntryActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.Forum;
import standin.ForumThread;
import standin.StandIn;

/** The thread screen against the stand-in forum, opened as a push or a thread row opens it. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailActivityTest {
	/**
	 * The message the server sends for a missing thread, which the app must show unchanged as a
	 * toast.
	 */
	private static final String NOT_EXIST = "抱歉，指定的主题不存在或已被删除或正在被审核";

	/**
	 * Starts the server once for the whole class, so forum state carries over between tests; most
	 * tests use a thread id of their own to avoid that.
	 */
	@BeforeClass
	public static void server() throws Exception {
		StandIn.start();
	}

	@Test
	public void opensThreadPagesThroughItAndCountsTheView() throws Exception {
		// Pads topic 104 to exactly 20 posts, whatever it held before. With 3 posts already, the
		// next one gets pid 5003 and message "第4楼", so the twentieth post always reads "第20楼".
		Forum.Topic t = StandIn.forum.topic(104);
		while (t.posts.size() < 20) {
			Forum.Post p = new Forum.Post();
			p.pid = 5000 + t.posts.size();
			p.authorid = 2;
			p.dateline = 1765000000L + t.posts.size();
			p.message = "第" + (t.posts.size() + 1) + "楼";
			t.posts.add(p);
		}
		// The count is taken before opening, because opening the thread must raise it by exactly
		// one.
		int views = t.views;
		PostDetailActivity a = open(104);
		// The first page shows 15 rows; the remaining 5 come only when the list nears its end.
		await(() -> rows(a) == 15 && t.views == views + 1);
		View first = row(a, 0);
		assertEquals(t.subject, text(first, R.id.tv_subject));
		assertEquals("laowang", text(first, R.id.tv_author));
		assertEquals("1楼", text(first, R.id.tv_floor));
		RecyclerView list = a.findViewById(R.id.list);
		// Scrolling to the last loaded row makes the list fetch the next page, bringing it to 20
		// rows, and row 19 is the padded twentieth post.
		list.smoothScrollToPosition(14);
		await(() -> rows(a) == 20);
		assertEquals("第20楼", text(row(a, 19), R.id.tv_intro));
	}

	@Test
	public void repliesToThreadAndToAPostAfterLogin() throws Exception {
		PostDetailActivity a = open(103);
		await(() -> rows(a) == 2);
		EditText input = a.findViewById(R.id.etRepleyPost);
		// A touch on the input while logged out starts LogInActivity instead of letting the user
		// type.
		input.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals(LogInActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// Logging in after the screen is open must be enough; the same activity then sends replies
		// without reopening.
		Screens.loggedInAs(1);
		ViewPager faces = a.findViewById(R.id.face_pager);
		// The face pager may not have created its first page yet, so the page is taken from the
		// adapter when the pager has no children.
		GridView page = (GridView) (faces.getChildCount() > 0 ? faces.getChildAt(0) : faces.getAdapter().instantiateItem(faces, 0));
		// The text ends in a stray "]" so that the delete key's handling can be told apart: a
		// whole smiley token goes first, then one character.
		input.setText("同意]");
		input.setSelection(input.length());
		// Cell 0 is the page's first smiley; the cell at index NUM_PRE_PAGE, just after the page's
		// smileys, is the delete key.
		page.performItemClick(null, 0, 0); // a smiley
		page.performItemClick(null, ExpressionPanel.NUM_PRE_PAGE, 0); // the delete key takes the whole smiley
		page.performItemClick(null, ExpressionPanel.NUM_PRE_PAGE, 0); // then the stray "]" only
		assertEquals("同意", input.getText().toString());
		page.performItemClick(null, 0, 0);
		// The reply goes out with the smiley turned into an [img] tag holding its image address,
		// and appears as a third row.
		a.findViewById(R.id.btnSend).performClick();
		await(() -> rows(a) == 3);
		String sent = StandIn.forum.topic(103).posts.get(2).message;
		assertTrue(sent, sent.startsWith("同意[img]http://forum.ixraren.com/static/image/smiley/"));
		assertTrue(text(row(a, 2), R.id.tv_intro).startsWith("同意"));

		// Tapping row 1's floor label makes the next reply quote that post. The sent text is a
		// quote block holding the author name and Forum.outline of the post, then a newline and
		// the typed text.
		row(a, 1).findViewById(R.id.tv_floor).performClick();
		input.setText("收到");
		a.findViewById(R.id.btnSend).performClick();
		await(() -> rows(a) == 4);
		String quoted = Forum.outline(StandIn.forum.topic(103).posts.get(1).message);
		assertEquals("[quote]admin: " + quoted + "[/quote]\n收到", StandIn.forum.topic(103).posts.get(3).message);
	}

	@Test
	public void likesThreadOnce() throws Exception {
		Screens.loggedInAs(1);
		PostDetailActivity a = open(105);
		await(() -> rows(a) == 1);
		// The first tap raises the count shown on the button to 1; a second tap is refused with
		// the already-rated toast, and the server holds one recommend for the thread.
		row(a, 0).findViewById(R.id.tv_support).performClick();
		await(() -> "赞 1".equals(text(row(a, 0), R.id.tv_support)));
		assertEquals("感谢您的参与！", ShadowToast.getTextOfLatestToast());
		row(a, 0).findViewById(R.id.tv_support).performClick();
		await(() -> "您已评价过本主题".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, ForumThread.current.recommends.get(105).size());
	}

	@Test
	public void addsThreadToFavourites() throws Exception {
		Screens.loggedInAs(1);
		PostDetailActivity a = open(106);
		await(() -> rows(a) == 2);
		// The menu handler is called directly with the overflow item; item 0 of the dialog it
		// opens adds the thread to favourites.
		a.onMenuItemClick(a.getToolbar().getMenu().findItem(R.id.action_menu_more));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		await(() -> "信息收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		ForumThread.Fav fav = last(ForumThread.current.favs);
		assertEquals(Arrays.asList(1, 106), Arrays.asList(fav.uid, fav.tid));
	}

	@Test
	public void reportsAPost() throws Exception {
		Screens.loggedInAs(1);
		PostDetailActivity a = open(108);
		await(() -> rows(a) == 2);
		// A long press on a reply opens the report choices; item 0 is sent as the report's message
		// along with that reply's pid 1014.
		row(a, 1).performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		await(() -> "举报成功，感谢您的参与".equals(ShadowToast.getTextOfLatestToast()));
		Map<String, Object> report = last(ForumThread.current.reports);
		assertEquals(Arrays.asList(108, 1014, "广告垃圾"), Arrays.asList(report.get("tid"), report.get("pid"), report.get("message")));
	}

	@Test
	public void sharesLinkAndToWeChat() throws Exception {
		// Registering this package makes the app treat WeChat as installed, so the share dialog
		// offers it.
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
		PostDetailActivity a = open(101);
		await(() -> rows(a) == 3);
		String image = "http://forum.ixraren.com/img/attach-1.png";
		// The share waits until the first post's image is in the loader's memory cache, so the
		// final check covers bitmaps the share could have touched.
		await(() -> !MemoryCacheUtils.findCachedBitmapsForImageUri(image, ImageLoader.getInstance().getMemoryCache()).isEmpty());
		a.findViewById(R.id.ivShare).performClick();
		// Dialog item 5 copies the thread's link; item 1, used below, hands the thread to
		// WXEntryActivity.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
		ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("http://forum.ixraren.com/forum.php?mod=viewthread&tid=101", clip.getPrimaryClip().getItemAt(0).getText().toString());
		a.findViewById(R.id.ivShare).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// The WeChat share starts its activity after background work, hence the wait.
		await(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent sent = shadowOf(a).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), sent.getComponent().getClassName());
		assertEquals(2, sent.getIntExtra("_wxapi_command_type", 0));
		// the first post's image on the screen, from the loader's memory cache, is still drawable
		for (Bitmap shown : MemoryCacheUtils.findCachedBitmapsForImageUri(image, ImageLoader.getInstance().getMemoryCache())) assertTrue(!shown.isRecycled());
	}

	@Test
	public void opensThreadImagesAndSavesOne() throws Exception {
		PostDetailActivity a = open(101);
		await(() -> rows(a) == 3);
		((ViewGroup) row(a, 0).findViewById(R.id.ll_images)).getChildAt(0).performClick();
		// Clicking the first image in the first row starts PreviewActivity with every image of the
		// thread and the clicked one's address.
		Intent preview = shadowOf(a).getNextStartedActivity();
		String url = "http://forum.ixraren.com/img/attach-1.png";
		assertEquals(new ArrayList<String>(Arrays.asList(url)), preview.getStringArrayListExtra("imgList"));
		assertEquals(url, preview.getStringExtra("currentUrl"));
		// The preview is built from that intent, so it sees exactly what the post screen sent; its
		// download button saves a single file under pptvBbs/download.
		PreviewActivity p = Robolectric.buildActivity(PreviewActivity.class, preview).setup().get();
		p.findViewById(R.id.ivDownload).performClick();
		await(() -> "成功保存图片至手机".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, new File(Environment.getExternalStorageDirectory(), "pptvBbs/download").list().length);
	}

	@Test
	public void authorOpensProfile() throws Exception {
		PostDetailActivity a = open(102);
		await(() -> rows(a) == 1);
		// The author avatar opens the profile of the first post's author, uid 3.
		row(a, 0).findViewById(R.id.iv_author).performClick();
		Intent profile = shadowOf(a).getNextStartedActivity();
		assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(3, profile.getIntExtra(UserProfileActivity.USER_ID, 0));
	}

	@Test
	public void unknownThreadShowsServerMessage() throws Exception {
		// Thread 999 has no data, so only the toast shows; there are no rows to check.
		open(999);
		await(() -> NOT_EXIST.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void emptyReplyIsNotSent() throws Exception {
		Screens.loggedInAs(1);
		PostDetailActivity a = open(107);
		await(() -> rows(a) == 1);
		// The empty-reply toast is shown before any request. The sleep and idle give a stray
		// request time to reach the server before the post count is checked.
		a.findViewById(R.id.btnSend).performClick();
		assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, StandIn.forum.topic(107).posts.size());
	}


	/**
	 * Runs the full create, start and resume lifecycle, so the fragment begins loading at once.
	 */
	private static PostDetailActivity open(int tid) {
		return Robolectric.buildActivity(PostDetailActivity.class, new Intent().putExtra("postId", tid)).setup().get();
	}

	/**
	 * Returns -1 while the fragment or its adapter is not yet made, so await conditions stay false
	 * instead of throwing.
	 */
	private static int rows(PostDetailActivity a) {
		PostDetailFragment f = (PostDetailFragment) a.getSupportFragmentManager().findFragmentById(R.id.container);
		return f == null || f.getAdapter() == null ? -1 : f.getAdapter().getItemCount();
	}

	/**
	 * findViewHolderForAdapterPosition gives null for rows that were never laid out, so the list
	 * scrolls and the looper runs before the lookup.
	 */
	private static View row(PostDetailActivity a, int position) {
		RecyclerView list = a.findViewById(R.id.list);
		list.scrollToPosition(position);
		shadowOf(Looper.getMainLooper()).idle();
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static <T> T last(List<T> list) {
		return list.get(list.size() - 1);
	}

	/**
	 * Tries up to 250 rounds. Each round advances the main looper's clock by 20 ms and also sleeps
	 * 20 ms of real time so background threads can finish, for about 5 s in all. The last assert
	 * fails the test with the condition still false.
	 */
	private static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 250 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		assertTrue(done.call());
	}
}
