/*
 * Drives the home screen's recommended and forum tabs, forum 12's thread list with its filters,
 * and search through Robolectric, against the data StandIn serves. server() seeds StandIn.forum
 * once for the whole class, so every test shares that data, and a test that changes it must put it
 * back. Loading isn't finished when a click or scroll returns, so each step is followed by
 * await(), which polls until the adapters hold the expected row count. Started activities are read
 * one at a time with next(), and row() scrolls a row into place before handing out its view.
 */
package com.ixraren.bbs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixraren.bbs.R;
import com.ixraren.bbs.Screens;
import com.ixraren.bbs.model.HomeRecBean;
import com.ixraren.bbs.model.SearchThreadsVariables;
import com.ixraren.bbs.model.ThreadsVariables;
import com.ixraren.bbs.model.TypesEntity;
import com.ixraren.bbs.ui.base.BaseAdapter;
import com.ixraren.bbs.ui.forum.NewThreadActivity;
import com.ixraren.bbs.ui.forum.ThreadListActivity;
import com.ixraren.bbs.ui.home.HomeFragmentFactory;
import com.ixraren.bbs.ui.home.PostDetailActivity;
import com.ixraren.bbs.ui.home.WebViewActivity;
import com.ixraren.bbs.ui.search.SearchActivity;
import com.ixraren.bbs.widget.IndicatorView;
import com.ixraren.bbs.widget.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.ixraren.bbs.widget.recyclerview.LoadingFooter;
import com.mivaro.bug_report.home.ARPHomeActivity;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import standin.Forum;
import standin.StandIn;

/** Browsing against the stand-in forum: recommended tab, forum tab, a forum's thread list with its filters, search. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
	/** Forum 12 gains 40 threads "技巧分享第N篇" (types 7/8 in turn, N <= 3 pinned); with 106 and 107 it holds 42, 4 pinned. */
	@BeforeClass
	public static void server() throws Exception {
		StandIn.start();
		for (int n = 1; n <= 40; n++) {
			Forum.Topic t = new Forum.Topic();
			t.tid = 2000 + n;
			t.fid = 12;
			// Odd n gets type 7 and even n gets type 8, so 2001 is type 7 and 2002 is type 8; of
			// the pinned threads 2001 to 2003, only 2002 is type 8.
			t.typeid = n % 2 == 1 ? 7 : 8;
			t.displayorder = n <= 3 ? 1 : 0;
			// Views are spread over 0 to 99 without following n (n=3 gives 11, n=4 gives 48), so
			// sorting by views really reorders the list.
			t.views = n * 37 % 100;
			t.subject = "技巧分享第" + n + "篇";
			// Each thread gets n % 5 + 1 posts; for example n=7 has 3 and n=5 has 1.
			for (int i = 0; i <= n % 5; i++) {
				Forum.Post p = new Forum.Post();
				// Post ids 20000 + 10n + i stay distinct because i never exceeds 4.
				p.pid = 20000 + n * 10 + i;
				p.authorid = 1 + (n + i) % 2;
				p.dateline = 1765000000L + n * 3600 + i * 60;
				p.message = "第" + n + "篇的第" + (i + 1) + "楼";
				// Only the first post of an even-numbered thread carries an image attachment, e.g.
				// aid 902 on thread 2002.
				if (n % 2 == 0 && i == 0) {
					Forum.Attach a = new Forum.Attach();
					a.aid = "" + (900 + n);
					a.attachment = "http://forum.ixraren.com/img/attach-" + a.aid + ".png";
					p.attachments.add(a);
				}
				t.posts.add(p);
			}
			StandIn.forum.d.threads.add(t);
			// Threads 2004 to 2020, 17 in all, join the recommended list; the pinned 2001 to 2003
			// and everything from 2021 on don't.
			if (n > 3 && n < 21) StandIn.forum.d.recommend.add(t.tid);
		}
	}

	@Before
	public void freshHome() {
		// Every test builds its own MainActivity and then reaches its pages through
		// HomeFragmentFactory.createFragment, so the factory is cleared before each one.
		HomeFragmentFactory.clear();
	}

	@Test
	public void recommendedTabPagesAndOpensSlidesPlatesServiceAndThreads() throws Exception {
		home();
		View page = HomeFragmentFactory.createFragment(0).getView();
		RecyclerView list = list(page);
		// The first load shows 15 recommended rows, and scrolling to the end loads 8 more, for 23.
		await(() -> rows(list) == 15);
		toEnd(list);
		await(() -> rows(list) == 23);

		// Returns to the top and idles the looper so the header holding the slides is bound again
		// before find() walks the page.
		list.scrollToPosition(0);
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager slides = find(page, ViewPager.class);
		assertTrue(find(page, IndicatorView.class) != null);
		int at = slides.getCurrentItem();
		// 5.1 s of main-looper time must advance the slides by exactly one page.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
		assertEquals(at + 1, slides.getCurrentItem());
		Set<String> opened = new HashSet<String>();
		Intent web = null;
		// Each slide is tapped in turn. One opens WebViewActivity with a link and title, and the
		// others open the posts whose ids are collected and compared below.
		for (int i = 0; i < slides.getChildCount(); i++) {
			slides.getChildAt(i).performClick();
			Intent next = next();
			if (next.getComponent().getClassName().equals(WebViewActivity.class.getName())) web = next;
			else opened.add("" + next.getIntExtra(PostDetailActivity.KEY_POST_ID, 0));
		}
		assertEquals(new HashSet<String>(Arrays.asList("101", "108")), opened);
		assertEquals("http://forum.ixraren.com/forum.php?mod=viewthread&tid=102", web.getStringExtra("link_url"));
		assertEquals("冬季签到活动", web.getStringExtra("link_title"));
		// The web intent is handed to a real WebViewActivity to check that it loads exactly the
		// link it was given.
		WebViewActivity browser = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
		assertEquals(web.getStringExtra("link_url"), shadowOf((WebView) browser.findViewById(R.id.webview)).getLastLoadedUrl());

		// The three plate buttons map, in this order, to StandIn.forum.d.plates entries 0 to 2,
		// and each must open that section's thread list with its fid and name.
		int[] plates = {R.id.bnt_king7, R.id.bnt_jui, R.id.bnt_3d};
		for (int i = 0; i < 3; i++) {
			page.findViewById(plates[i]).performClick();
			Intent forum = next();
			assertEquals(ThreadListActivity.class.getName(), forum.getComponent().getClassName());
			assertEquals("" + StandIn.forum.d.plates.get(i).fid, forum.getStringExtra("topic_id"));
			assertEquals(StandIn.forum.section(StandIn.forum.d.plates.get(i).fid).name, forum.getStringExtra("topic_title"));
		}
		page.findViewById(R.id.bnt_service).performClick();
		assertEquals(ARPHomeActivity.class.getName(), next().getComponent().getClassName());

		View first = row(list, 0);
		// Guards the row layout: the views count must start to the right of the date, not overlap
		// it.
		assertTrue("date and views apart", first.findViewById(R.id.tv_view_number).getLeft() > first.findViewById(R.id.tv_date).getRight());
		first.performClick();
		assertEquals(((HomeRecBean.PostListEntity) data(list).get(0)).getTid(), "" + next().getIntExtra(PostDetailActivity.KEY_POST_ID, 0));
	}

	@Test
	public void forumTabRetriesAfterAFailedLoadAndOpensASection() throws Exception {
		// Removing the cateSection handler makes the tab's first load fail, so the retry view
		// shows. The handler is put back before retry is tapped, or the second load would fail
		// too.
		StandIn.Handler sections = StandIn.forum.modules.remove("cateSection");
		ViewPager tabs = home().findViewById(R.id.tab_pager);
		tabs.setCurrentItem(1);
		View page = HomeFragmentFactory.createFragment(1).getView();
		View retry = page.findViewById(R.id.page_view);
		await(() -> retry.isShown());
		StandIn.forum.modules.put("cateSection", sections);
		retry.performClick();
		RecyclerView list = list(page);
		await(() -> list.getAdapter().getItemCount() == 3);
		// Sections come three to a row, so the seven sections fill rows of 3, 3 and 1.
		assertEquals(Arrays.asList("官方专区", "公告活动", "意见反馈"), Screens.texts(row(list, 0)));
		assertEquals(Arrays.asList("交流讨论", "灌水闲聊", "使用技巧"), Screens.texts(row(list, 1)));
		assertEquals(Arrays.asList("摄影天地"), Screens.texts(row(list, 2)));

		// ll_02 is the second cell of row 1, the section with fid 12.
		row(list, 1).findViewById(R.id.ll_02).performClick();
		Intent open = next();
		assertEquals(ThreadListActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("12", open.getStringExtra("topic_id"));
		assertEquals("使用技巧", open.getStringExtra("topic_title"));
		ArrayList<TypesEntity> types = open.getParcelableArrayListExtra("key_types");
		// Keys and values of the two types are joined in order (7 with its name, then 8 with its
		// name), so both the order and the content are checked.
		assertEquals("7教程8求助", types.get(0).getKey() + types.get(0).getValue() + types.get(1).getKey() + types.get(1).getValue());
	}

	@Test
	public void threadListShowsPinnedHeaderAndOpensThreadsAndNewThread() throws Exception {
		ThreadListActivity a = threadList();
		RecyclerView list = a.findViewById(R.id.list);
		// 11 rows is forum 12's first page without its pinned threads, which go to the header list
		// instead.
		await(() -> rows(list) == 11);
		ListView top = a.findViewById(R.id.testListView);
		TextView more = a.findViewById(R.id.tv_down);
		// Collapsed, the header list has 4 entries: 3 pinned threads and the row holding tv_down.
		// Tapping that row at position 3 must start no activity.
		assertEquals(4, top.getAdapter().getCount());
		top.performItemClick((View) more.getParent(), 3, 3);
		assertNull(next());
		// Tapping tv_down expands the list: its label switches to the collapse text and the fourth
		// pinned thread appears, so position 3 becomes thread 106.
		more.performClick();
		assertEquals("收起", more.getText().toString());
		assertEquals(5, top.getAdapter().getCount());
		top.performItemClick(null, 3, 3);
		assertEquals(106, next().getIntExtra(PostDetailActivity.KEY_POST_ID, 0));

		// Waits until the author image has loaded as a rounded drawable before tapping the row.
		await(() -> ((ImageView) row(list, 0).findViewById(R.id.iv_author)).getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
		String tid = ((ThreadsVariables.ForumThreadlistEntity) data(list).get(0)).getTid();
		row(list, 0).performClick();
		assertEquals(tid, "" + next().getIntExtra(PostDetailActivity.KEY_POST_ID, 0));
		// The outline text is a click target of its own and must open the same thread as the row.
		row(list, 0).findViewById(R.id.tv_intro).performClick();
		assertEquals(tid, "" + next().getIntExtra(PostDetailActivity.KEY_POST_ID, 0));

		// After Screens.loggedInAs(1), the new-thread button must be showing and must open
		// NewThreadActivity.
		Screens.loggedInAs(1);
		assertTrue(a.findViewById(R.id.fab_new_post).isShown());
		a.findViewById(R.id.fab_new_post).performClick();
		assertEquals(NewThreadActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void filtersOrderTheListAndTextModeHidesOutlineAndThumbnails() throws Exception {
		ThreadListActivity a = threadList();
		RecyclerView list = a.findViewById(R.id.list);
		await(() -> rows(list) == 11);
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_intro).getVisibility());
		// The drawer lists three groups (sort, type and display), each heading followed by its
		// options; the type options match the names passed in key_types.
		assertEquals(Arrays.asList("排序", "最后回复", "最新发表", "回复最多", "查看最多", "分类", "全部", "教程", "求助", "显示", "图文模式", "纯文字模式"),
				Screens.texts(a.findViewById(R.id.select_list)));
		// Sorts by most views with text-only display. The new first page must have views that
		// never rise from one row to the next.
		filter(a, "查看最多", "纯文字模式");
		await(() -> rows(list) == 11);
		int views = Integer.MAX_VALUE;
		for (Object o : data(list)) {
			int v = Integer.parseInt(((ThreadsVariables.ForumThreadlistEntity) o).getViews());
			assertTrue(v <= views);
			views = v;
		}
		// Text mode hides both the outline and the thumbnail strip; this is checked on the first
		// three rows.
		for (int i = 0; i < 3; i++) {
			assertEquals(View.GONE, row(list, i).findViewById(R.id.tv_intro).getVisibility());
			assertEquals(View.GONE, row(list, i).findViewById(R.id.ll_thread_thumb).getVisibility());
		}
	}

	@Test
	public void typeFilterReturnsOnlyThatType() throws Exception {
		ThreadListActivity a = threadList();
		RecyclerView list = a.findViewById(R.id.list);
		await(() -> rows(list) == 11);
		// Type 8 holds the even-numbered threads. Its only pinned thread, 2002, moves to the
		// header, so the first page drops to 14 rows.
		filter(a, "求助");
		await(() -> rows(list) == 14);
		ListView top = a.findViewById(R.id.testListView);
		assertEquals("2002", ((ThreadsVariables.ForumThreadlistEntity) top.getItemAtPosition(0)).getTid());
		// 2 entries: the single pinned thread and the toggle row.
		assertEquals(2, top.getCount());
		toEnd(list);
		await(() -> rows(list) == 20);
		// Every row after paging must still be type 8, so the filter has to carry over to later
		// pages.
		for (Object o : data(list)) assertEquals("8", ((ThreadsVariables.ForumThreadlistEntity) o).getTypeid());
	}

	@Test
	public void typeWithoutPinnedThreadsPagesToItsTotalAfterAListWithPinned() throws Exception {
		// Moving 2002 to 2008 to type 7 leaves type 8 with no pinned thread. Its paging must then
		// not be shortened by the pinned count of the unfiltered list shown first.
		List<Forum.Topic> moved = new ArrayList<Forum.Topic>();
		for (Forum.Topic t : StandIn.forum.d.threads) if (t.tid == 2002 || t.tid == 2004 || t.tid == 2006 || t.tid == 2008) moved.add(t);
		for (Forum.Topic t : moved) t.typeid = 7; // 求助 keeps 17 threads, none pinned
		try {
			ThreadListActivity a = threadList();
			RecyclerView list = a.findViewById(R.id.list);
			await(() -> rows(list) == 11);
			filter(a, "求助");
			await(() -> rows(list) == 15);
			toEnd(list);
			await(() -> rows(list) == 17);
		} finally {
			for (Forum.Topic t : moved) t.typeid = 8;
		}
	}

	@Test
	public void pagingStopsAtTheTotal() throws Exception {
		ThreadListActivity a = threadList();
		RecyclerView list = a.findViewById(R.id.list);
		await(() -> rows(list) == 11);
		// Steps of 15 take the list from 11 to 26, then 12 more reach all 38 unpinned threads (42
		// minus 4).
		toEnd(list);
		await(() -> rows(list) == 26);
		toEnd(list);
		await(() -> rows(list) == 38);
		toEnd(list);
		// One more scroll must put the footer in the TheEnd state without adding rows.
		await(() -> ((LoadingFooter) ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getFooterView()).getState() == LoadingFooter.State.TheEnd);
		assertEquals(38, rows(list));
	}

	@Test
	public void pinnedThreadsAreLeftOutOfTheList() throws Exception {
		ThreadListActivity a = threadList();
		RecyclerView list = a.findViewById(R.id.list);
		await(() -> rows(list) == 11);
		List<String> top = new ArrayList<String>();
		ListView header = a.findViewById(R.id.testListView);
		// Expands the header so all four pinned threads can be read by position.
		a.findViewById(R.id.tv_down).performClick();
		for (int i = 0; i < 4; i++) top.add(((ThreadsVariables.ForumThreadlistEntity) header.getItemAtPosition(i)).getTid());
		assertEquals(Arrays.asList("2003", "2002", "2001", "106"), top);
		// None of the pinned tids may also appear in the main list.
		for (String tid : top) assertTrue(!tids(list).contains(tid));
	}

	@Test
	public void searchFindsChineseKeywordPagesOpensAndClears() throws Exception {
		// The search menu item starts SearchActivity, which is built here from the started intent.
		home().onMenuItemClick(new RoboMenuItem(R.id.action_menu_search));
		SearchActivity s = Robolectric.buildActivity(SearchActivity.class, next()).setup().get();
		EditText input = s.findViewById(R.id.search_et_input);
		input.setText("技巧");
		s.findViewById(R.id.search_btn).performClick();
		RecyclerView list = s.findViewById(R.id.list);
		// Search pages hold 20 results. All 40 seeded subjects contain 技巧, so two pages return
		// them all.
		await(() -> rows(list) == 20);
		toEnd(list);
		await(() -> rows(list) == 40);
		for (Object o : data(list)) assertTrue(((SearchThreadsVariables.ForumThreadlistEntity) o).getSubject().contains("技巧"));
		String tid = ((SearchThreadsVariables.ForumThreadlistEntity) data(list).get(0)).getTid();
		row(list, 0).performClick();
		assertEquals(tid, "" + next().getIntExtra(PostDetailActivity.KEY_POST_ID, 0));
		input.setText("");
		// Editing the text to empty is enough to clear and hide the results; no button tap is
		// needed.
		await(() -> rows(list) == 0 && !list.isShown());
	}

	private static com.ixraren.bbs.ui.MainActivity home() {
		return Robolectric.buildActivity(com.ixraren.bbs.ui.MainActivity.class).setup().get();
	}

	/** Forum 12's thread list, opened with the intent the forum tab's section builds. */
	private static ThreadListActivity threadList() {
		ArrayList<TypesEntity> types = new ArrayList<TypesEntity>();
		// Copies section 12's types into the parcelable TypesEntity list that the forum tab passes
		// as key_types.
		for (Forum.Type t : StandIn.forum.section(12).types) {
			TypesEntity e = new TypesEntity();
			e.setKey(t.key);
			e.setValue(t.value);
			types.add(e);
		}
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ThreadListActivity.class).putExtra("topic_id", "12")
				.putExtra("topic_title", "使用技巧").putParcelableArrayListExtra("key_types", types);
		return Robolectric.buildActivity(ThreadListActivity.class, i).setup().get();
	}

	/** Opens the drawer, taps the options with these texts and confirms. */
	private static void filter(ThreadListActivity a, String... options) {
		// Opens the filter drawer the way a tap on the filter menu item would.
		a.onMenuItemClick(new RoboMenuItem(R.id.action_menu_filter));
		RecyclerView menu = a.findViewById(R.id.select_list);
		for (String o : options) {
			// Every drawer row is searched for each option, so a text shown in more than one row
			// gets every match tapped.
			for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
				View v = withText(row(menu, i), o);
				if (v != null) v.performClick();
			}
		}
		// The choices take effect only when the confirm button is tapped.
		a.findViewById(R.id.but_filter_certain).performClick();
	}

	/** Scrolls as a finger would to the list's last item (its footer, if any). */
	private static void toEnd(RecyclerView list) {
		// Targets the wrapper's last index, which counts any header and footer, so the footer
		// comes into view and the next page loads.
		list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
	}

	private static Intent next() {
		// getNextStartedActivity removes the intent it returns, so each call gives the next start,
		// or null once none are left.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static void await(Callable<Boolean> done) throws Exception {
		// Polls up to 250 times, each time advancing the main looper by 20 ms and sleeping 20 ms
		// of real time for work done off that looper, about 5 s in all. The final assertTrue fails
		// the test if the condition never holds.
		for (int i = 0; i < 250 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		assertTrue(done.call());
	}

	private static RecyclerView list(View root) {
		return find(root, RecyclerView.class);
	}

	/**
	 * Depth-first search that returns the first view of the type, checking the root itself before
	 * its children in order.
	 */
	private static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v)) return type.cast(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T f = find(((ViewGroup) v).getChildAt(i), type);
			if (f != null) return f;
		}
		return null;
	}

	private static View withText(View v, String text) {
		// Same walk as find(), matching a TextView whose whole text equals the given string.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = withText(((ViewGroup) v).getChildAt(i), text);
			if (f != null) return f;
		}
		return null;
	}

	private static BaseAdapter inner(RecyclerView list) {
		RecyclerView.Adapter a = list.getAdapter();
		// Unwraps the header/footer wrapper to reach the BaseAdapter that holds the data, so
		// counts and positions leave out header and footer.
		return (BaseAdapter) (a instanceof HeaderAndFooterRecyclerViewAdapter ? ((HeaderAndFooterRecyclerViewAdapter) a).getInnerAdapter() : a);
	}

	private static int rows(RecyclerView list) {
		// Gives -1 before any adapter is set, so an await on a count keeps polling instead of
		// failing on null.
		return list.getAdapter() == null ? -1 : inner(list).getItemCount();
	}

	private static List<?> data(RecyclerView list) {
		return inner(list).getDatas();
	}

	private static List<String> tids(RecyclerView list) {
		List<String> out = new ArrayList<String>();
		for (Object o : data(list)) out.add(((ThreadsVariables.ForumThreadlistEntity) o).getTid());
		return out;
	}

	/** The view of data row i (after any header). */
	private static View row(RecyclerView list, int i) {
		// Adds the header count to turn a data index into an adapter position.
		int header = list.getAdapter() instanceof HeaderAndFooterRecyclerViewAdapter ? ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getHeaderViewsCount() : 0;
		// Scrolls to the row and idles the looper so its view holder is bound and laid out before
		// it is looked up.
		list.scrollToPosition(i + header);
		shadowOf(Looper.getMainLooper()).idle();
		return list.findViewHolderForAdapterPosition(i + header).itemView;
	}
}
