/*
 * Drives the drafts feature end to end: saving from the send screen, listing, deleting, editing
 * and resubmitting as news. It also checks DraftService's storage rules on their own. Each test
 * starts from SendNewsTest's phone set-up, ends with its screens reset, and borrows its helpers
 * such as open, pick, type, said and sent. Drafts are planted through store(), a fresh
 * DraftService on the application, and are read back by opening the list from the drawer.
 */
package belvitor.instructor;

import static belvitor.instructor.SendNewsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import belvitor.app.wq.R;
import belvitor.instructor.entity.News;
import belvitor.instructor.fragment.DraftsFragment;
import belvitor.instructor.fragment.MainLeftFragment;
import belvitor.instructor.service.DraftService;
import belvitor.instructor.ui.DraftsEditActivity;
import belvitor.instructor.ui.MainActivity;
import belvitor.instructor.util.DateUtil;

public class DraftsTest extends AppTestBase {
	/**
	 * Today's date in the stored draft format; any draft saved during a test is expected to carry
	 * it.
	 */
	static final String TODAY = DateUtil.format(new Date(), "yyyy-MM-dd");

	@Before
	public void phone() throws Exception {
		setUpPhone();
	}

	@After
	public void reset() throws Exception {
		resetScreens();
	}

	static DraftService store() {
		return new DraftService(app());
	}

	static News draft(String title, String pics) {
		// Planted drafts get content made from a fixed prefix plus the title, and a fixed date.
		// Pics may be null, which the store returns as an empty string, as storesDraftsByTheRules
		// checks.
		News n = new News(title, "内容" + title, pics, null, "2024-05-01");
		// save gives the draft an id, and ids rise with each save, as storesDraftsByTheRules
		// confirms.
		store().save(n);
		return n;
	}

	/**
	 * Opens the drafts list from the drawer, coming from the send screen; returns its rows' texts,
	 * or null when it shows its empty view.
	 */
	static List<List<String>> list() {
		assertTrue(MainLeftFragment.sendLayout.performClick());
		idle(50);
		assertTrue(MainLeftFragment.draftsLayout.performClick());
		// The longer idle after the drafts tap gives the page time to load before its views are
		// read.
		idle(400);
		View v = DraftsFragment.getInstance().getView();
		if (v.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE) {
			return null;
		}
		List<List<String>> rows = new ArrayList<List<String>>();
		ListView list = (ListView) v.findViewById(R.id.listview_drafts);
		// The first and last children are not drafts and are skipped, so with four children only
		// rows 1 and 2 are read. getChildCount counts only laid-out children.
		for (int i = 1; i < list.getChildCount() - 1; i++) {
			rows.add(texts(list.getChildAt(i)));
		}
		return rows;
	}

	static View row(int i) {
		View list = DraftsFragment.getInstance().getView().findViewById(R.id.listview_drafts);
		// Offset by one to skip the first child, matching list(), so i is a draft's position among
		// the shown rows.
		return ((ListView) list).getChildAt(i + 1);
	}

	/** Taps a row of the shown list; returns the editor it opens. */
	static DraftsEditActivity edit(MainActivity main, int i) throws Exception {
		// A 2-pixel move over 50 ms counts as a tap on the swipeable row, not a swipe.
		row(i).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
		row(i).dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 22, 20, 0));
		return next(main);
	}

	@Test
	public void savesADraftAndListsIt() throws Exception {
		MainActivity main = open("p2002");
		GridView grid = (GridView) main.findViewById(R.id.gridview);
		// pick selects two of the phone's pictures; saving stores their paths joined with ';' in
		// pick order, as checked below.
		pick(main, grid, 2);
		type(main, R.id.title_hint, "义诊", R.id.content_edt, "校医院门口");
		assertTrue(main.findViewById(R.id.drafts_tv).performClick());
		assertEquals(strings(main, R.string.success_drafts), said(main));
		// A successful save clears the form: the title empties and the grid drops back to a single
		// cell.
		assertEquals("", text(main, R.id.title_hint));
		assertEquals(1, grid.getCount());
		assertEquals(phone.get(0) + ";" + phone.get(1), store().getDrafts().get(0).getNewsPics());
		// The list puts the newest draft first, and its first three texts are title, content and
		// the save date.
		assertEquals(List.of("义诊", "校医院门口", TODAY), list().get(0).subList(0, 3));
	}

	@Test
	public void deletesADraft() throws Exception {
		MainActivity main = open("p2002");
		// A fresh store lists nothing, so list() returns null for the empty view.
		assertNull(list());
		News d = draft("讲座", "");
		draft("班会", "");
		assertEquals(2, list().size());
		// Row 1 is the first-saved draft, because the list shows the newest first; deleting it
		// also removes it from the store.
		assertTrue(row(1).findViewById(R.id.button2).performClick());
		idle(50);
		assertNull(store().getDraft(d.getId()));
		assertEquals(List.of("班会"), List.of(list().get(0).get(0)));
		assertTrue(row(0).findViewById(R.id.button2).performClick());
		assertNull(list());
	}

	@Test
	public void editsAndSavesADraft() throws Exception {
		MainActivity main = open("p2002");
		// The second path names a file the test never creates; the editor still shows a cell for
		// it, giving two in the grid.
		News d = draft("旧标题", phone.get(0) + ";" + app().getFilesDir() + "/gone.png");
		list();
		DraftsEditActivity editor = edit(main, 0);
		assertEquals("旧标题", text(editor, R.id.title_hint_drafts));
		assertEquals("内容旧标题", text(editor, R.id.content_edt_drafts));
		GridView grid = (GridView) editor.findViewById(R.id.gridview_drafts);
		assertEquals(2, grid.getCount());
		ImageView cell = (ImageView) grid.getChildAt(0).findViewById(R.id.book_name);
		waitFor("picture", () -> cell.getDrawable() instanceof BitmapDrawable);
		assertNotEquals(Bitmap.Config.ALPHA_8, ((BitmapDrawable) cell.getDrawable()).getBitmap().getConfig()); // in colour
		// photo adds a camera shot, taking the grid from two cells to three.
		String shot = photo(editor, grid).getPath();
		assertEquals(3, grid.getCount());
		type(editor, R.id.title_hint_drafts, "新标题", R.id.content_edt_drafts, "新内容");
		assertTrue(editor.findViewById(R.id.tv_save_drafts_edite).performClick());
		assertEquals(strings(editor, R.string.success_drafts), said(editor));
		News saved = store().getDrafts().get(0);
		// The saved pictures are only the first one and the new shot: the path of the file that
		// was never created is dropped on save.
		assertEquals(List.of(d.getId(), "新标题", "新内容", phone.get(0) + ";" + shot, TODAY),
				List.of(saved.getId(), saved.getTitle(), saved.getContent(), saved.getNewsPics(), saved.getDate()));
		// Saving an edit updates the draft in place rather than adding a second one.
		assertEquals(1, store().getDrafts().size());

		// back closes the editor and keeps the draft as it was stored
		editor = edit(main, 0);
		type(editor, R.id.title_hint_drafts, "不保存", R.id.content_edt_drafts, "x");
		assertTrue(editor.findViewById(R.id.edit_back_layout).performClick());
		assertTrue(editor.isFinishing());
		assertEquals("新标题", store().getDraft(d.getId()).getTitle());

		// a photo taken while the editor is built again joins its pictures
		ActivityController<DraftsEditActivity> again =
				Robolectric.buildActivity(DraftsEditActivity.class, editor.getIntent()).setup();
		add((GridView) again.get().findViewById(R.id.gridview_drafts), R.id.take_photo);
		// EXTRA_OUTPUT names the file the camera should write to. recreate() then rebuilds the
		// editor before the result arrives, so that path can only come from state carried across
		// the rebuild, which the check after saving confirms.
		Uri out = shadowOf(again.get()).getNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		again.recreate();
		shadowOf(again.get()).callOnActivityResult(1, Activity.RESULT_OK, null);
		assertTrue(again.get().findViewById(R.id.tv_save_drafts_edite).performClick());
		assertTrue(store().getDraft(d.getId()).getNewsPics().endsWith(";" + out.getPath()));
	}

	@Test
	public void submitsADraftAsNews() throws Exception {
		MainActivity main = open("p2002");
		// The nanoTime suffix keeps the title apart from news left on the shared server by earlier
		// tests.
		String title = "草稿发布 " + System.nanoTime() % 100000;
		draft(title, phone.get(3));
		list();
		DraftsEditActivity editor = edit(main, 0);
		TextView submit = (TextView) editor.findViewById(R.id.submit_txt2_drafts);
		assertTrue(submit.performClick());
		// The label switches to the sending text as soon as the send starts, before the upload
		// completes.
		assertEquals(editor.getString(R.string.send_ing), submit.getText().toString());
		idle(400);
		sent(editor, R.id.submit_txt2_drafts, title);
		assertTrue(said(editor).contains(editor.getString(R.string.success_send)));
		assertEquals("p2002", news(title).get("authorId"));
		// The uploaded picture must exist on the server under newspic/, by the name stored in the
		// news record.
		assertTrue(server.file("newspic/" + news(title).get("newsPics")).length > 0);
		// A submitted draft no longer appears, so the list shows its empty view.
		assertNull(list());
	}

	@Test
	public void storesDraftsByTheRules() {
		DraftService s = store();
		// Quotes and an apostrophe in the title must survive storage unchanged.
		News a = draft("it's \"a\"", null), b = draft("b", "x;y");
		assertTrue(b.getId() > a.getId());
		List<News> all = s.getDrafts();
		assertEquals(List.of("b", "it's \"a\"", "", "2024-05-01"),
				List.of(all.get(0).getTitle(), all.get(1).getTitle(), all.get(1).getNewsPics(), all.get(1).getDate()));
		// saveDraft rewrites title, content and pictures and stamps today's date over the old one.
		s.saveDraft(a.getId(), "a2", "c2", "p;q");
		News a2 = s.getDraft(a.getId());
		assertEquals(List.of("a2", "c2", "p;q", TODAY),
				List.of(a2.getTitle(), a2.getContent(), a2.getNewsPics(), a2.getDate()));
		// sendDraft takes b out of getDrafts, yet getDraft still finds it, so a sent draft is kept
		// but no longer listed.
		s.sendDraft(b.getId());
		assertEquals(1, s.getDrafts().size());
		assertEquals("b", s.getDraft(b.getId()).getTitle());
		s.deleteDraft(a.getId());
		assertNull(s.getDraft(a.getId()));
		assertTrue(s.getDrafts().isEmpty());
	}

	@Test
	public void editorChecksItsFormAndItsSend() throws Exception {
		MainActivity main = open("p2002");
		// Ten pictures is one more than a send accepts; both send and save refuse with the
		// too-many-pictures message.
		StringBuilder ten = new StringBuilder(phone.get(0));
		for (int i = 1; i < 10; i++) {
			ten.append(';').append(phone.get(i));
		}
		String title = "草稿检查 " + System.nanoTime() % 100000;
		draft(title, ten.toString());
		list();
		DraftsEditActivity editor = edit(main, 0);
		GridView grid = (GridView) editor.findViewById(R.id.gridview_drafts);
		TextView submit = (TextView) editor.findViewById(R.id.submit_txt2_drafts);
		View save = editor.findViewById(R.id.tv_save_drafts_edite);
		// The && needs both clicks to be handled; each refusal adds one message, hence the same
		// error twice.
		assertTrue(submit.performClick() && save.performClick());
		assertEquals(strings(editor, R.string.error_pic_tomuch, R.string.error_pic_tomuch), said(editor));
		// After drop the draft holds nine pictures, which the later send accepts.
		drop(editor, grid, 9);
		// The bad forms are an empty title, empty content, and a title of T35 plus one more
		// character; both buttons must refuse each with its own message.
		String[][] bad = { { "", "内容" }, { "标题", "" }, { T35 + "六", "内容" } };
		int[] error = { R.string.error_news_null, R.string.error_news_null, R.string.error_news_tolong };
		for (int i = 0; i < bad.length; i++) {
			type(editor, R.id.title_hint_drafts, bad[i][0], R.id.content_edt_drafts, bad[i][1]);
			assertTrue(submit.performClick() && save.performClick());
			assertEquals(strings(editor, error[i], error[i]), said(editor));
		}
		// None of the refusals wrote to the store: the draft still has all ten pictures.
		assertEquals(ten.toString(), store().getDrafts().get(0).getNewsPics());

		// nine pictures go, one send at a time; then a failed upload says so and keeps the form
		type(editor, R.id.title_hint_drafts, title, R.id.content_edt_drafts, "内容");
		// A second click while the first send runs starts nothing new. Tapping a picture during
		// the send opens no activity, and the editor asks to wait.
		assertTrue(submit.performClick() && submit.performClick());
		tap(grid, 0);
		assertNull(shadowOf(editor).getNextStartedActivity());
		assertEquals(editor.getString(R.string.wait_send), said(editor).get(0));
		sent(editor, R.id.submit_txt2_drafts, title);
		// All nine paths reach the news record, joined by ';'.
		assertEquals(9, ((String) news(title).get("newsPics")).split(";").length);
		said(editor);
		photo(editor, grid);
		type(editor, R.id.title_hint_drafts, "失败", R.id.content_edt_drafts, "内容");
		// With the server down the send fails; the label returns to the send text, and the typed
		// title and the two grid cells stay as they were.
		server.setDown(true);
		assertTrue(submit.performClick());
		idle(400);
		waitFor("failure", () -> submit.getText().equals(editor.getString(R.string.send)));
		assertEquals(strings(editor, R.string.fail_send), said(editor));
		assertEquals("失败", text(editor, R.id.title_hint_drafts));
		assertEquals(2, grid.getCount());
	}
}
