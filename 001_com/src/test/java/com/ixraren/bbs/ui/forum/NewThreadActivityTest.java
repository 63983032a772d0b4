/*
 * Drives NewThreadActivity through the UI, started from MainActivity's forum tab, a thread list,
 * or a draft, and checks what the forum data in StandIn holds afterwards. The helpers mimic a
 * user: pick() chooses forum and type in dialogs, write() fills title and body, face() taps the
 * smiley panel, picker()/tick()/done() run ImageGridActivity and hand its result back to the
 * editor. picture() puts a file, a media store row and a content stream on the device before the
 * picker scans. Asynchronous work is waited for with await(), which asserts that Screens.settle
 * reports the condition as met.
 */
package com.ixraren.bbs.ui.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ixraren.bbs.R;
import com.ixraren.bbs.expression.ExpressionPanel;
import com.ixraren.bbs.Screens;
import com.ixraren.bbs.model.SerializableImageMap;
import com.ixraren.bbs.ui.MainActivity;
import com.ixraren.bbs.ui.home.DraftActivity;
import com.ixraren.bbs.ui.home.HomeFragmentFactory;
import com.ixraren.bbs.ui.home.ImageGridActivity;
import com.ixraren.bbs.ui.home.PostDetailActivity;
import com.ixraren.bbs.ui.home.PreviewActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import standin.Forum;
import standin.ForumPost;
import standin.StandIn;

/** Writing a thread against the stand-in forum: forum and type, smileys, pictures from the device, drafts. */
@RunWith(RobolectricTestRunner.class)
public class NewThreadActivityTest {
	/**
	 * Inserted by the first smiley cell; the server is expected to store it verbatim after the
	 * typed text.
	 */
	private static final String SMILEY = "[img]http://forum.ixraren.com/static/image/smiley/default/biggrin.gif[/img]";
	/**
	 * Paired with SMILEY in a draft's message; that message yields exactly one ImageSpan once the
	 * draft is applied in the editor.
	 */
	private static final String PICTURE = "[img]http://forum.ixraren.com/data/attachment/forum/park.jpg[/img]";
	@BeforeClass
	public static void server() throws Exception {
		StandIn.start();
	}

	@Before
	public void device() {
		// Runs before any picture() call, which adds rows through Screens.addPicture.
		Screens.mediaStore();
		// Each test builds a new MainActivity, so fragments kept in the factory from an earlier
		// test are dropped.
		HomeFragmentFactory.clear();
		// uid 1 is also the author id of the draft built in appliesDraftPickedFromEditorMenu.
		Screens.loggedInAs(1);
	}

	@Test
	public void postsThreadFromForumTabWithTypeAndSmiley() throws Exception {
		MainActivity main = main();
		NewThreadActivity a = editor(main);
		// Forum "使用技巧" with type index 1 is expected to give fid 12 and typeid 8 below.
		pick(a, "使用技巧", 1);
		// The body ends in "？]"; the delete key tapped next removes only the "]".
		write(a, "夜间模式在哪里", "客户端怎么切换夜间模式？]");
		a.findViewById(R.id.ib_select_expression).performClick();
		face(a, ExpressionPanel.NUM_PRE_PAGE); // the delete key takes the stray "]" only
		smiley(a);
		a.findViewById(R.id.but_submit).performClick();
		await(a::isFinishing);
		assertEquals(a.getString(R.string.post_newthread_succeed), ShadowToast.getTextOfLatestToast());
		Forum.Topic t = last(StandIn.forum.d.threads);
		// fid and typeid come from the forum and type picked; the subject is the title typed.
		assertEquals(Arrays.asList(12, 8, "夜间模式在哪里"), Arrays.asList(t.fid, t.typeid, t.subject));
		assertEquals("客户端怎么切换夜间模式？" + SMILEY, t.posts.get(0).message);
		ThreadListActivity list = threadList(main, "使用技巧");
		// The new thread must show in that forum's thread list, fetched again from the server.
		await(() -> Screens.texts(list.getWindow().getDecorView()).contains("夜间模式在哪里"));
	}

	@Test
	public void attachesPicturesFromThreadListAndThreadShowsThem() throws Exception {
		picture("a.png", "Camera", 1, true);
		picture("b.PNG", "Screenshots", 2, true); // an upper-case extension, as some cameras write
		ThreadListActivity list = threadList(main(), "摄影天地");
		list.findViewById(R.id.fab_new_post).performClick();
		NewThreadActivity a = Robolectric.buildActivity(NewThreadActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		// Opened from a forum's thread list, the editor keeps that forum and disables the forum
		// field.
		assertFalse(a.findViewById(R.id.spinner_forum).isEnabled());
		a.findViewById(R.id.ll_types).performClick();
		// The types dialog is opened from ll_types here, since pick() is not used; index 0 is the
		// first type.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		write(a, "晚霞", "今天傍晚拍的两张晚霞");
		ActivityController<ImageGridActivity> g = picker(a);
		// The picker starts on the folder showing every image, not on one bucket.
		assertEquals(a.getString(R.string.album_all_images), ((TextView) g.get().findViewById(R.id.foldername)).getText().toString());
		// Positions 1 and 2 are the two pictures; position 0 is the camera tile.
		tick(tick(g, 1), 2).get().findViewById(R.id.tv_preview).performClick();
		PreviewActivity p = Robolectric.buildActivity(PreviewActivity.class, shadowOf(g.get()).getNextStartedActivity()).setup().get();
		// Two ticked pictures, previewed from the first, give the title "(1/2)".
		assertEquals("查看图片(1/2)", ((TextView) p.findViewById(R.id.foldername)).getText().toString());
		done(a, g);
		EditText content = a.findViewById(R.id.et_thread_content);
		// Each picture becomes an ImageSpan once its upload returns, so the test waits for two.
		await(() -> content.getText().getSpans(0, content.length(), ImageSpan.class).length == 2);
		a.findViewById(R.id.but_submit).performClick();
		await(a::isFinishing);
		Forum.Topic t = last(StandIn.forum.d.threads);
		assertEquals(2, t.posts.get(0).attachments.size());
		// The body is the typed text, a newline, then each [attach] tag with a newline after it,
		// the two tags separated by a blank line, e.g.
		// "…\n[attach]5[/attach]\n\n[attach]6[/attach]\n".
		assertTrue(t.posts.get(0).message.matches("今天傍晚拍的两张晚霞\n\\[attach\\]\\d+\\[/attach\\]\n\n\\[attach\\]\\d+\\[/attach\\]\n"));
		PostDetailActivity d = Robolectric.buildActivity(PostDetailActivity.class, new Intent().putExtra("postId", t.tid)).setup().get();
		RecyclerView rows = d.findViewById(R.id.list);
		// The thread's first post shows both pictures in ll_images.
		await(() -> rows.getChildCount() > 0 && ((ViewGroup) rows.getChildAt(0).findViewById(R.id.ll_images)).getChildCount() == 2);
	}

	@Test
	public void cameraPhotoIsAttachedAlsoWhenThePickerWasRecreatedMeanwhile() throws Exception {
		NewThreadActivity a = editor(main());
		pick(a, "灌水闲聊", 0);
		ActivityController<ImageGridActivity> g = picker(a);
		((GridView) g.get().findViewById(R.id.gridview)).performItemClick(null, 0, 0); // the camera tile
		ShadowActivity.IntentForResult camera = shadowOf(g.get()).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// EXTRA_OUTPUT is a content URI; its _data column gives the file the camera app must
		// write.
		Cursor shot = a.getContentResolver().query((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), null, null, null, null);
		shot.moveToFirst(); // the platform hands the camera app the file's media store row
		File photo = new File(shot.getString(shot.getColumnIndex("_data")));
		shot.close();
		// An 8×8 JPEG at that path.
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", photo); // the camera app's shot
		g.recreate(); // the system recreated the picker while the camera was in front
		shadowOf(g.get()).receiveResult(camera.intent, android.app.Activity.RESULT_OK, new Intent());
		Intent result = shadowOf(g.get()).getResultIntent();
		// After the recreate the picker still returns the shot's path, under key 0 of the selected
		// map.
		assertEquals(photo.getPath(), ((SerializableImageMap) result.getSerializableExtra("images_map")).getSelectedMap().get(0).getImagePath());
		shadowOf(a).receiveResult(g.get().getIntent(), shadowOf(g.get()).getResultCode(), result);
		EditText content = a.findViewById(R.id.et_thread_content);
		// The editor turns the returned photo into one ImageSpan.
		await(() -> content.getText().getSpans(0, content.length(), ImageSpan.class).length == 1);
	}

	@Test
	public void savesDraftAndReopensItFromMineTab() throws Exception {
		picture("a.png", "Camera", 1, true);
		MainActivity main = main();
		NewThreadActivity a = editor(main);
		pick(a, "灌水闲聊", 0);
		write(a, "没写完的帖子", "先存个草稿");
		a.findViewById(R.id.ib_select_expression).performClick();
		smiley(a);
		done(a, tick(picker(a), 1));
		EditText content = a.findViewById(R.id.et_thread_content);
		// "[/attach]" appears only after the picture's upload has returned.
		await(() -> content.getText().toString().contains("[/attach]"));
		String text = content.getText().toString();
		// Leaving with unsaved text asks whether to save; the positive button saves a draft.
		a.findViewById(R.id.ic_back).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		await(a::isFinishing);
		assertEquals(a.getString(R.string.newthread_edit_save_draft_succeed), ShadowToast.getTextOfLatestToast());
		// The draft stores the editor text exactly, attach tag and smiley text included.
		assertEquals(text, last(ForumPost.current.drafts).posts.get(0).message);

		((ViewPager) main.findViewById(R.id.tab_pager)).setCurrentItem(2);
		// Lets the Mine page attach its views before llDraft is looked up.
		idle();
		main.findViewById(R.id.llDraft).performClick();
		DraftActivity drafts = Robolectric.buildActivity(DraftActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// In the draft list started from the Mine tab, tapping a draft starts a new editor on it.
		clickText(drafts, "没写完的帖子");
		NewThreadActivity b = Robolectric.buildActivity(NewThreadActivity.class, shadowOf(drafts).getNextStartedActivity()).setup().get();
		EditText reopened = b.findViewById(R.id.et_thread_content);
		assertEquals("没写完的帖子", ((EditText) b.findViewById(R.id.et_thread_title)).getText().toString());
		assertEquals(text, reopened.getText().toString());
		// Reopened, the smiley and the attached picture show as two ImageSpans.
		assertEquals(2, reopened.getText().getSpans(0, reopened.length(), ImageSpan.class).length);
	}

	@Test
	public void appliesDraftPickedFromEditorMenu() throws Exception {
		Forum.Topic draft = new Forum.Topic();
		Forum.Post p = new Forum.Post();
		// A draft with tid 900 in forum 11 by user 1, written straight into the server's drafts.
		draft.tid = 900;
		draft.fid = 11;
		draft.subject = "周末去哪玩";
		p.authorid = 1;
		p.dateline = System.currentTimeMillis() / 1000;
		p.message = "求推荐周末好去处" + SMILEY + PICTURE;
		draft.posts.add(p);
		ForumPost.current.drafts.add(draft);
		NewThreadActivity a = editor(main());
		a.onMenuItemClick(a.getToolbar().getMenu().findItem(R.id.action_menu_draft));
		ShadowActivity.IntentForResult open = shadowOf(a).getNextStartedActivityForResult();
		ActivityController<DraftActivity> c = Robolectric.buildActivity(DraftActivity.class, open.intent);
		// With a calling activity set, tapping a draft is expected to finish the list with a
		// result, checked below, instead of starting an editor as from the Mine tab.
		shadowOf(c.get()).setCallingActivity(a.getComponentName());
		DraftActivity drafts = c.setup().get();
		clickText(drafts, "周末去哪玩");
		assertTrue(drafts.isFinishing());
		shadowOf(a).receiveResult(open.intent, shadowOf(drafts).getResultCode(), shadowOf(drafts).getResultIntent());
		assertEquals("周末去哪玩", ((EditText) a.findViewById(R.id.et_thread_title)).getText().toString());
		EditText content = a.findViewById(R.id.et_thread_content);
		// The message goes into the editor unchanged, with one of its two tags shown as an
		// ImageSpan.
		assertEquals("求推荐周末好去处" + SMILEY + PICTURE, content.getText().toString());
		assertEquals(1, content.getText().getSpans(0, content.length(), ImageSpan.class).length);
	}

	@Test
	public void refusesThreadWithoutForum() throws Exception {
		NewThreadActivity a = editor(main());
		write(a, "标题", "没有选择版块的内容");
		// The thread count before submitting; it must be unchanged after the refusal.
		int threads = StandIn.forum.d.threads.size();
		a.findViewById(R.id.but_submit).performClick();
		assertEquals(a.getString(R.string.new_thread_select_forum), ShadowToast.getTextOfLatestToast());
		assertEquals(threads, StandIn.forum.d.threads.size());
	}

	@Test
	public void refusesEmptyTitle() throws Exception {
		NewThreadActivity a = editor(main());
		pick(a, "意见反馈", 0);
		write(a, "", "只有内容没有标题的帖子");
		a.findViewById(R.id.but_submit).performClick();
		assertEquals(a.getString(R.string.thread_title_title_empty_check), ShadowToast.getTextOfLatestToast());
		// The editor stays open so the user can add a title.
		assertFalse(a.isFinishing());
	}

	@Test
	public void serverRefusesPictureThatIsNoImage() throws Exception {
		// Text bytes under a .png name, so the upload's server reply is a refusal.
		picture("broken.png", "Download", 1, false);
		NewThreadActivity a = editor(main());
		pick(a, "灌水闲聊", 0);
		done(a, tick(picker(a), 1));
		await(() -> a.getString(R.string.upload_attachimg_not_supported_failed).equals(ShadowToast.getTextOfLatestToast()));
		// The refused picture leaves the body empty: no attach tag is inserted.
		assertEquals("", ((EditText) a.findViewById(R.id.et_thread_content)).getText().toString());
	}

	@Test
	public void picksAtMostSixPicturesAlsoAfterRescan() throws Exception {
		// Seven pictures, p1 to p7, with dates 1 to 7.
		for (int i = 1; i <= 7; i++) picture("p" + i + ".png", "Camera", i, true);
		NewThreadActivity a = editor(main());
		pick(a, "灌水闲聊", 0);
		ActivityController<ImageGridActivity> g = picker(a);
		for (int i = 1; i <= 7; i++) tick(g, i);
		idle();
		// The seventh tick is refused with this toast.
		assertEquals("最多选择6张图片", ShadowToast.getTextOfLatestToast());
		picture("p8.png", "Camera", 8, true);
		// Broadcasting ACTION_MEDIA_SCANNER_FINISHED makes the open picker scan again and include
		// p8.
		g.get().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_FINISHED, Uri.fromFile(RuntimeEnvironment.getApplication().getCacheDir())));
		idle();
		// Compared are the keys of the selected map the picker returns: six entries after
		// untoggling position 6 and ticking position 8, never more than six.
		assertEquals(new TreeSet<Integer>(Arrays.asList(1, 2, 4, 5, 6, 7)), done(a, tick(tick(g, 6), 8)));
	}

	private static MainActivity main() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewPager pager = main.findViewById(R.id.tab_pager);
		// Item 1 of the pager is the forum tab; "摄影天地" appears once its forum list has loaded.
		pager.setCurrentItem(1);
		await(() -> Screens.texts(pager).contains("摄影天地"));
		return main;
	}

	/** The editor the forum tab's button opens. */
	private static NewThreadActivity editor(MainActivity main) throws Exception {
		main.findViewById(R.id.fab_new_post).performClick();
		NewThreadActivity a = Robolectric.buildActivity(NewThreadActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		TextView forum = a.findViewById(R.id.spinner_forum);
		// The forum field shows R.string.forum_plate until a forum is picked; waiting for it means
		// setup is done and no forum is set.
		await(() -> a.getString(R.string.forum_plate).equals(forum.getText().toString()));
		return a;
	}

	private static ThreadListActivity threadList(MainActivity main, String forum) throws Exception {
		clickText(main, forum);
		ThreadListActivity list = Robolectric.buildActivity(ThreadListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// More than two texts in the window means the thread rows have arrived.
		await(() -> Screens.texts(list.getWindow().getDecorView()).size() > 2);
		return list;
	}

	/** Picks the forum in the editor's forum dialog, then the type at index type in the types dialog. */
	private static void pick(NewThreadActivity a, String forum, int type) throws Exception {
		a.findViewById(R.id.spinner_forum).performClick();
		// The forum dialog has to be shown before its texts can be searched.
		idle();
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), forum);
		// After a forum is chosen, the types dialog is the latest alert dialog; type is an index
		// into its items.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(type);
	}

	private static void write(NewThreadActivity a, String title, String text) {
		((EditText) a.findViewById(R.id.et_thread_title)).setText(title);
		EditText content = a.findViewById(R.id.et_thread_content);
		content.setText(text);
		// The cursor goes to the end so smileys and pictures inserted later follow the text.
		content.setSelection(text.length());
	}

	/** The first smiley of the open smiley panel. */
	private static void smiley(NewThreadActivity a) {
		face(a, 0);
	}

	/** Taps a cell of the expression panel's first page. */
	private static void face(NewThreadActivity a, int position) {
		ViewPager faces = a.findViewById(R.id.face_pager);
		// Before layout the face pager has no children, so page 0 is built through the adapter.
		GridView page = (GridView) (faces.getChildCount() > 0 ? faces.getChildAt(0) : faces.getAdapter().instantiateItem(faces, 0));
		// The position is also passed as the item id.
		page.performItemClick(null, position, position);
	}

	private static ActivityController<ImageGridActivity> picker(NewThreadActivity a) {
		a.findViewById(R.id.ib_select_photo).performClick();
		// The picker is built from the intent the editor started for result, so its result can be
		// handed back by done().
		return Robolectric.buildActivity(ImageGridActivity.class, shadowOf(a).getNextStartedActivityForResult().intent).setup();
	}

	/** Taps the check box of the grid cell at position (0 is the camera). */
	private static ActivityController<ImageGridActivity> tick(ActivityController<ImageGridActivity> c, int position) {
		GridView grid = c.get().findViewById(R.id.gridview);
		// setSelection brings the cell into the laid-out rows; the child index is the position
		// minus the first visible position.
		grid.setSelection(position);
		idle();
		grid.getChildAt(position - grid.getFirstVisiblePosition()).findViewById(R.id.iv_select).performClick();
		return c;
	}

	/** The picker's finish button, its result handed back to the editor; the finished picker is destroyed. */
	private static Set<Integer> done(NewThreadActivity a, ActivityController<ImageGridActivity> c) {
		c.get().findViewById(R.id.select_finish).performClick();
		Intent result = shadowOf(c.get()).getResultIntent();
		// The selected map's keys, sorted in a TreeSet, are what the picker reports as chosen.
		Set<Integer> chosen = new TreeSet<Integer>(((SerializableImageMap) result.getSerializableExtra("images_map")).getSelectedMap().keySet());
		shadowOf(a).receiveResult(c.get().getIntent(), shadowOf(c.get()).getResultCode(), result);
		// Destroyed so that a later picker() call starts from a new picker.
		c.destroy();
		return chosen;
	}

	/** A picture on the device: its file (a real PNG, or text under a .png name), MediaStore row and content. */
	private static void picture(String name, String bucket, long date, boolean image) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// An 8×8 PNG for image, otherwise the bytes of "not a picture"; the file name keeps its
		// extension either way.
		if (image) ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", bytes);
		else bytes.write("not a picture".getBytes("UTF-8"));
		FileOutputStream out = new FileOutputStream(file);
		bytes.writeTo(out);
		out.close();
		Uri uri = Screens.addPicture(file, bucket, date);
		// Opening the returned URI through the content resolver yields a new stream of these bytes
		// each time.
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes.toByteArray()));
	}

	/** Clicks the view showing text under root (or the nearest parent that takes clicks). */
	private static void clickText(Object root, String text) throws Exception {
		// root may be a View or an Activity; for an Activity the search starts at its decor view.
		View top = root instanceof View ? (View) root : ((android.app.Activity) root).getWindow().getDecorView();
		await(() -> find(top, text) != null);
		View v = find(top, text);
		while (!v.hasOnClickListeners()) v = (View) v.getParent();
		v.performClick();
	}

	private static View find(View v, String text) {
		// Depth-first, returning the first shown TextView whose text equals text; hidden views are
		// skipped.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) return f;
			}
		}
		return null;
	}

	private static <T> T last(List<T> list) {
		// Throws on an empty list.
		return list.get(list.size() - 1);
	}

	private static void idle() {
		// Runs every task already queued on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void await(Callable<Boolean> done) throws Exception {
		assertTrue(Screens.settle(done));
	}
}
