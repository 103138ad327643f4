/*
 * Robolectric tests of sending news from the main screen's send fragment. Pictures come from the
 * phone's picker, from the camera, or are dropped again through the viewer; the tests also cover
 * form checks, the busy state while sending, and failures while the server is down. setUpPhone
 * registers the Media provider and writes ten PNG files whose paths fill the static phone list
 * that Media.query returns. resetScreens clears static fragment instances and flags so each test
 * builds fresh screens. Robolectric does not pass activity results back, so pick, photo and drop
 * forward each child's result code and intent to its parent by hand. said collects the messages a
 * screen shows so tests can compare them in order.
 */
package belvitor.instructor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import belvitor.app.wq.R;
import belvitor.instructor.config.AppPaths;
import belvitor.instructor.config.MyApplication;
import belvitor.instructor.fragment.DraftsFragment;
import belvitor.instructor.fragment.MainLeftFragment;
import belvitor.instructor.fragment.NewsSendFragment;
import belvitor.instructor.image.local.localImageFirstActivity;
import belvitor.instructor.image.local.localImageSecondActivity;
import belvitor.instructor.service.DraftService;
import belvitor.instructor.ui.MainActivity;
import me.storm.ninegag.view.swipeback.ImageViewActivity;

public class SendNewsTest extends AppTestBase {
	/** A title of 35 characters, the longest allowed. */
	static final String T35 = "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五";
	/** Pictures on the phone, as its media store lists them. */
	static final List<String> phone = new ArrayList<String>();

	/** The phone's media store. */
	public static class Media extends ContentProvider {
		public boolean onCreate() { return true; }
		/**
		 * Ignores projection, selection and sort order. It returns one DATA column with a row for
		 * each path in the phone list, in list order.
		 */
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			for (String path : phone) {
				c.addRow(new Object[] { path });
			}
			return c;
		}
		/**
		 * Answers every call with the given path as a file Uri in EXTRA_STREAM, whatever the
		 * method name.
		 */
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle b = new Bundle(); // scan_file: the file stays where it is
			b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return b;
		}
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Before
	public void phone() throws Exception {
		setUpPhone();
	}

	@After
	public void reset() throws Exception {
		resetScreens();
	}

	/** A phone with a mounted card, a media store and ten pictures in its DCIM folder. */
	static void setUpPhone() throws Exception {
		// Reports the external storage as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registers Media under the media authority that MediaStore uris use, so the app's picture
		// queries reach it.
		Robolectric.setupContentProvider(Media.class, "media");
		// The list is static and setUpPhone is also called from ProfileTest, so it is cleared
		// before the ten new paths are added.
		phone.clear();
		for (int i = 0; i < 10; i++) {
			// Files p0 to p9 under DCIM in the app's files dir, so the picker sees one folder
			// named DCIM holding 10 pictures, as pick asserts.
			phone.add(png(new File(app().getFilesDir(), "DCIM/p" + i + ".png")).getPath());
		}
	}

	static void resetScreens() throws Exception {
		// Sets the static field named instance to null on both fragments through reflection, so
		// the next MainActivity creates new ones with no pictures or text left from an earlier
		// test.
		for (Class<?> c : new Class<?>[] { NewsSendFragment.class, DraftsFragment.class }) {
			java.lang.reflect.Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		DraftsFragment.current = null;
		localImageSecondActivity.titleView = null;
		AppPaths.debugEnabled = false;
		server.setDown(false);
	}

	/**
	 * Writes a 64 by 48 all-black RGB PNG, creating the parent folders first, and returns the same
	 * file.
	 */
	static File png(File f) throws Exception {
		f.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", f);
		return f;
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Logs in, opens the main screen and its send screen from the drawer. */
	static MainActivity open(String id) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		login(id, "123456");
		assertTrue(MainLeftFragment.sendLayout.performClick());
		idle(50);
		return main;
	}

	/**
	 * getChildAt counts only visible children, so the position is made relative to the first
	 * visible one. For example, position 9 with first visible 0 uses child 9. The idle first lets
	 * the grid lay out its children.
	 */
	static void tap(GridView grid, int pos) {
		idle(20);
		grid.performItemClick(grid.getChildAt(pos - grid.getFirstVisiblePosition()), pos, pos);
	}

	/** Taps the add-picture cell and picks a source in the dialog. */
	static void add(GridView grid, int source) {
		// The last cell is always the add-picture cell. With two pictures the count is 3, so index
		// 2 is tapped.
		tap(grid, grid.getCount() - 1);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.findViewById(source).performClick());
	}

	/** Picks the first n pictures of the phone's one folder through the local picker. */
	static void pick(Activity host, GridView grid, int n) throws Exception {
		add(grid, R.id.local_pic);
		localImageFirstActivity first = next(host);
		final GridView folders = (GridView) first.findViewById(R.id.folder_grid);
		waitFor("folders", () -> folders.getAdapter() != null);
		idle(20);
		assertEquals(List.of("DCIM", "10"), texts(folders).subList(0, 2));
		tap(folders, 0);
		localImageSecondActivity second = next(first);
		GridView pics = (GridView) second.findViewById(R.id.child_grid);
		for (int i = 0; i < n; i++) {
			idle(20);
			assertTrue(pics.getChildAt(i).findViewById(R.id.child_image).performClick());
		}
		assertEquals("已选" + n + "张", ((TextView) second.findViewById(R.id.title)).getText().toString());
		assertTrue(second.findViewById(R.id.btn_ok).performClick());
		shadowOf(first).receiveResult(second.getIntent(), shadowOf(second).getResultCode(),
				shadowOf(second).getResultIntent());
		assertEquals(104, shadowOf(first).getResultCode());
		shadowOf(host).receiveResult(first.getIntent(), 104, shadowOf(first).getResultIntent());
		idle(20);
	}

	/** Takes a photo with the phone's camera; returns its file. */
	static File photo(Activity host, GridView grid) throws Exception {
		add(grid, R.id.take_photo);
		Intent cam = shadowOf(host).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.getAction());
		Uri out = cam.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertTrue(out.getPath().startsWith(new File(AppPaths.tempDir).getPath()));
		File f = png(new File(out.getPath()));
		shadowOf(host).receiveResult(cam, Activity.RESULT_OK, null);
		idle(20);
		return f;
	}

	/** Taps a picture; returns the viewer it opens. */
	static ImageViewActivity view(Activity host, GridView grid, int pos) throws Exception {
		tap(grid, pos);
		return next(host);
	}

	/** Drops a picture through the viewer's delete. */
	static void drop(Activity host, GridView grid, int pos) throws Exception {
		// The viewer's delete must set result code 105, and that result is forwarded to the host
		// as the picture's removal.
		ImageViewActivity viewer = view(host, grid, pos);
		assertTrue(viewer.findViewById(R.id.image_delete).performClick());
		assertEquals(105, shadowOf(viewer).getResultCode());
		shadowOf(host).receiveResult(viewer.getIntent(), 105, shadowOf(viewer).getResultIntent());
		idle(20);
	}

	/** Messages the screen shows from now on, in order, until two seconds pass with no new one. */
	static List<String> said(Activity a) {
		List<String> out = new ArrayList<String>();
		Set<View> seen = Collections.newSetFromMap(new IdentityHashMap<View, Boolean>());
		for (int quiet = 0; quiet < 20; quiet++) {
			idle(100);
			if (messages(a.getWindow().getDecorView(), seen, out)) {
				quiet = 0;
			}
		}
		return out;
	}

	/**
	 * Depth-first search of the view tree for TextViews with the id android.R.id.message that were
	 * not seen before. It adds their text in tree order and returns true if any were added.
	 */
	private static boolean messages(View v, Set<View> seen, List<String> out) {
		if (v.getId() == android.R.id.message && v instanceof TextView && seen.add(v)) {
			return out.add(((TextView) v).getText().toString());
		}
		boolean found = false;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			found |= messages(((ViewGroup) v).getChildAt(i), seen, out);
		}
		return found;
	}

	static List<String> strings(Activity a, int... res) {
		List<String> out = new ArrayList<String>();
		for (int r : res) {
			out.add(a.getString(r));
		}
		return out;
	}

	/**
	 * Counts only exact matches of the action name plus ".action" in the server's call log.
	 */
	static int calls(String action) {
		return Collections.frequency(server.calls(), action + ".action");
	}

	static void type(Activity a, int title, String t, int content, String c) {
		((TextView) a.findViewById(title)).setText(t);
		((TextView) a.findViewById(content)).setText(c);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Waits until the news is on the stand-in and the screen's send button is free again. */
	static void sent(Activity a, int button, String title) throws Exception {
		waitFor("sent", () -> news(title) != null && text(a, button).equals(a.getString(R.string.send)));
	}

	/**
	 * Returns the first server news with exactly that title, or null when there is none.
	 */
	static Map<String, Object> news(String title) {
		for (Map<String, Object> n : server.news()) {
			if (title.equals(n.get("title"))) {
				return n;
			}
		}
		return null;
	}

	@Test
	public void sendsNewsWithTwoPicturesFromThePhone() throws Exception {
		MainActivity main = open("p2003");
		int before = MyApplication.currentUser.getNewsNum();
		GridView grid = (GridView) main.findViewById(R.id.gridview);
		pick(main, grid, 2);
		// Two pictures plus the add cell give a count of 3.
		assertEquals(3, grid.getCount());
		// A number from nanoTime makes the title differ from earlier sends, so news(title) finds
		// this send.
		String title = "招聘会 " + System.nanoTime() % 100000;
		type(main, R.id.title_hint, title, R.id.content_edt, "周五下午体育馆");
		assertTrue(main.findViewById(R.id.submit_tv).performClick());
		// The button switches to the sending label at once, before any reply arrives.
		assertEquals(main.getString(R.string.send_ing), text(main, R.id.submit_tv));
		idle(400);
		sent(main, R.id.submit_tv, title);
		assertEquals(strings(main, R.string.success_send), said(main));
		assertEquals("p2003", news(title).get("authorId"));
		String[] pics = ((String) news(title).get("newsPics")).split(";");
		assertEquals(2, pics.length);
		for (String pic : pics) {
			assertTrue(server.file("newspic/" + pic).length > 0);
		}
		// After success the title is cleared, the grid is back to the add cell alone, and the
		// user's news count has grown by one.
		assertEquals("", text(main, R.id.title_hint));
		assertEquals(1, grid.getCount());
		assertEquals(before + 1, MyApplication.currentUser.getNewsNum());
	}

	@Test
	public void takesAPhotoIntoTheGrid() throws Exception {
		MainActivity main = open("p2003");
		GridView grid = (GridView) main.findViewById(R.id.gridview);
		File f = photo(main, grid);
		assertEquals(2, grid.getCount());
		// The viewer opened from cell 0 must get the photo's path in its image_url extra.
		assertEquals(f.getPath(), view(main, grid, 0).getIntent().getStringExtra("image_url"));
	}

	@Test
	public void dropsAPictureThroughTheViewer() throws Exception {
		MainActivity main = open("p2003");
		GridView grid = (GridView) main.findViewById(R.id.gridview);
		photo(main, grid);
		drop(main, grid, 0);
		assertEquals(1, grid.getCount());
	}

	@Test
	public void refusesBadFormsAndWorkWhileSending() throws Exception {
		MainActivity main = open("p2001");
		GridView grid = (GridView) main.findViewById(R.id.gridview);
		View submit = main.findViewById(R.id.submit_tv), drafts = main.findViewById(R.id.drafts_tv);
		int sends = calls("news_send"), uploads = calls("upload_newspic");
		// Each form row pairs with the message at the same index: an empty title or content, a
		// 36-character title, and a 35-character title that passes but is tried after ten pictures
		// are picked, so only the picture count fails.
		String[][] bad = { { "", "内容" }, { "标题", "" }, { T35 + "六", "内容" }, { T35, "内容" } };
		int[] error = { R.string.error_news_null, R.string.error_news_null, R.string.error_news_tolong,
				R.string.error_pic_tomuch };
		for (int i = 0; i < bad.length; i++) {
			if (i == 3) {
				pick(main, grid, 10);
			}
			type(main, R.id.title_hint, bad[i][0], R.id.content_edt, bad[i][1]);
			// Submit and drafts are both tapped, so each refusal is expected twice, and neither
			// may call the server or save a draft.
			assertTrue(submit.performClick() && drafts.performClick());
			assertEquals(strings(main, error[i], error[i]), said(main));
		}
		assertEquals(List.of(sends, uploads), List.of(calls("news_send"), calls("upload_newspic")));
		assertTrue(new DraftService(main).getDrafts().isEmpty());

		// nine pictures and a 35-character title go; meanwhile sending, saving and the grid wait
		drop(main, grid, 9);
		assertTrue(submit.performClick());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(submit.performClick() && drafts.performClick());
		tap(grid, 0);
		tap(grid, 9);
		assertTrue(dialog == ShadowDialog.getLatestDialog() && shadowOf(main).getNextStartedActivity() == null);
		assertEquals(strings(main, R.string.wait_send, R.string.wait_send), said(main).subList(0, 2));
		sent(main, R.id.submit_tv, T35);
		assertEquals(9, ((String) news(T35).get("newsPics")).split(";").length);
		// Lets the remaining messages of this send pass before the failure part starts its own
		// collection.
		said(main);

		// a failed send, of a picture or of the text, keeps the form and says so
		photo(main, grid);
		server.setDown(true);
		// The first round sends with one picture, so the picture upload fails; that picture is
		// then dropped, and the second round sends text only. Both rounds must keep the title and
		// the grid, where the count is the pictures plus the add cell.
		for (int pics = 1; pics >= 0; pics--) {
			type(main, R.id.title_hint, "失败", R.id.content_edt, "内容");
			assertTrue(submit.performClick());
			idle(400);
			waitFor("failure", () -> text(main, R.id.submit_tv).equals(main.getString(R.string.send)));
			assertEquals(strings(main, R.string.fail_send), said(main));
			assertEquals(List.of("失败", pics + 1), List.of(text(main, R.id.title_hint), grid.getCount()));
			if (pics == 1) {
				drop(main, grid, 0);
			}
		}
	}
}
