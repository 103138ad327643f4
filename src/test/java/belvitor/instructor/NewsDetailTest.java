/*
 * Opens news and notice detail screens the way a user reaches them, from the home list or the
 * banner. It checks what those screens show and what they send to the test server. row, rowView
 * and openFromHome find list rows by their text, and send fills the comment box and presses its
 * button. One test calls CommentAdapter.appendComments directly with comments built by comments()
 * and range(). The reply target is kept in NewsDetailActivity's static fields, so resetReplyTarget
 * clears it after each test.
 */
package belvitor.instructor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import belvitor.app.wq.R;
import belvitor.instructor.adapter.CommentAdapter;
import belvitor.instructor.api.ApiClient;
import belvitor.instructor.entity.Comment;
import belvitor.instructor.ui.MainActivity;
import belvitor.instructor.ui.NewsDetailActivity;
import belvitor.instructor.ui.NoticeDetailActivity;
import me.storm.ninegag.view.swipeback.PhotoViewActivity;

/** News detail with comments, replies, collect and share; notice detail from the home banner. */
public class NewsDetailTest extends AppTestBase {

	@After
	public void resetReplyTarget() {
		NewsDetailActivity.replyAuthorId = null;
		NewsDetailActivity.replyAuthorName = null;
	}

	/** Position of the first row (headers included) showing text, or -1. */
	static int row(ListView list, String text) {
		// getView with a null convertView builds a fresh row for each position, headers included,
		// so the search sees what each row would show.
		ListAdapter a = list.getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			if (texts(a.getView(i, null, list)).contains(text)) {
				return i;
			}
		}
		return -1;
	}

	static View rowView(ListView list, String text) {
		// row returns -1 when nothing matches, so callers first wait until the text is present.
		return list.getAdapter().getView(row(list, text), null, list);
	}

	/** Starts the app and taps the home row of the news with that title. */
	static NewsDetailActivity openFromHome(String title) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListView list = (ListView) main.findViewById(R.id.list);
		// The home list fills only after its request is answered, so the row is looked up once the
		// title appears.
		waitFor("home row " + title, () -> row(list, title) >= 0);
		int pos = row(list, title);
		// The row's view, position and id are passed, so the list's item click handler opens that
		// news.
		list.performItemClick(rowView(list, title), pos, pos);
		return next(main);
	}

	static void send(Activity detail, String text) {
		((EditText) detail.findViewById(R.id.comment_edit)).setText(text);
		// The send button must handle the click, or the assert fails.
		assertTrue(detail.findViewById(R.id.bt_commment).performClick());
	}

	@Test
	public void newsFromHomeShowsItsTextPicturesAndComments() throws Exception {
		NewsDetailActivity detail = openFromHome("志愿者招募");
		ListView list = (ListView) detail.findViewById(R.id.news_detail_listview);
		waitFor("comments", () -> row(list, "在哪里报名呢？") >= 0);
		assertTrue(texts(rowView(list, "在哪里报名呢？")).contains("王芳"));
		View header = rowView(list, "志愿者招募");
		// The header row shows, in this order: the title, the author, the time, the content with
		// five leading spaces, and a comment label.
		assertEquals(Arrays.asList("志愿者招募", "校学生会", "2014-09-10 12:30", "     招募校运会志愿者五十名，欢迎报名。", "评论"),
				texts(header));
		// This news has one picture, which the screen then fetches from the server.
		assertEquals(1, ((ViewGroup) header.findViewById(R.id.imageview)).getChildCount());
		waitFor("picture", () -> server.calls().contains("newspic/news25_1.png"));
	}

	@Test
	public void commentThenReplyAreListedWithTheirTargets() throws Exception {
		login("2011003", "111111");
		NewsDetailActivity detail = openFromHome("志愿者招募");
		ListView list = (ListView) detail.findViewById(R.id.news_detail_listview);
		EditText edit = (EditText) detail.findViewById(R.id.comment_edit);
		// The input box is the comment field's parent. It is shown for writing and hidden after
		// each send.
		View input = (View) edit.getParent();
		waitFor("comments", () -> row(list, "在哪里报名呢？") >= 0);

		// tv_comment opens the input for a comment on the news itself.
		assertTrue(detail.findViewById(R.id.tv_comment).performClick());
		assertEquals(View.VISIBLE, input.getVisibility());
		send(detail, "我也想报名");
		waitFor("comment listed", () -> row(list, "我也想报名") >= 0);
		assertEquals(View.GONE, input.getVisibility());
		assertEquals("", edit.getText().toString());
		List<Map<String, Object>> onServer = server.commentsOf(25);
		Map<String, Object> last = onServer.get(onServer.size() - 1);
		// A comment sent this way is stored with replyId p2001 and no replyName.
		assertEquals("p2001", last.get("replyId"));
		assertNull(last.get("replyName"));

		// a tap on 王芳's comment makes her the target, on the input hidden after the last send
		assertTrue(rowView(list, "在哪里报名呢？").performClick());
		assertEquals(View.VISIBLE, input.getVisibility());
		assertEquals("回复：王芳", edit.getHint().toString());
		send(detail, "在学生会办公室报名");
		waitFor("reply listed", () -> row(list, "在学生会办公室报名") >= 0);
		// The reply row names the writer, the reply word and the target. The server stores the
		// target's id and name, and the hint falls back to the default after sending.
		assertTrue(texts(rowView(list, "在学生会办公室报名")).containsAll(Arrays.asList("赵磊", "回复", "王芳")));
		onServer = server.commentsOf(25);
		last = onServer.get(onServer.size() - 1);
		assertEquals("2011002", last.get("replyId"));
		assertEquals("王芳", last.get("replyName"));
		assertEquals("我要评论", edit.getHint().toString());

		// a lost session: the server answers login and the app logs in again
		ApiClient.init();
		int logins = count(server.calls(), "user_login.action");
		assertTrue(detail.findViewById(R.id.tv_comment).performClick());
		send(detail, "会话过期后的评论");
		waitFor("automatic login", () -> count(server.calls(), "user_login.action") > logins);
		assertEquals(onServer.size(), server.commentsOf(25).size());
	}

	static int count(List<String> calls, String call) {
		// Gives the same result as Collections.frequency: the number of entries equal to call.
		int n = 0;
		for (String c : calls) {
			n += c.equals(call) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void menuCollectsAndShares() throws Exception {
		login("2011003", "111111");
		NewsDetailActivity detail = openFromHome("教师节快乐");
		// The settings button opens a popup. Its collect entry closes the popup, adds news 24 to
		// the user's collects and shows a success message.
		assertTrue(detail.findViewById(R.id.bt_setting).performClick());
		PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertTrue(popup.getContentView().findViewById(R.id.collectview).performClick());
		assertFalse(popup.isShowing());
		waitFor("collected", () -> server.collectsOf("2011003").contains(24));
		waitFor("success message", () -> texts(detail.getWindow().getDecorView()).contains("收藏成功"));

		assertTrue(detail.findViewById(R.id.bt_setting).performClick());
		popup = shadowOf(app()).getLatestPopupWindow();
		// Share starts a chooser that wraps an ACTION_SEND intent. The intent's text is the title,
		// a newline, then the content.
		assertTrue(popup.getContentView().findViewById(R.id.shareview).performClick());
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("教师节快乐\n祝全体老师节日快乐！", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void bannerTapOpensNoticeAndItsPicture() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View banner = main.findViewById(R.id.notice_vp);
		waitFor("notices", () -> ((android.support.v4.view.ViewPager) banner).getAdapter().getCount() == 3);
		// A down and an up at one point, 10 ms apart, make a tap, which starts the notice screen
		// for the banner page shown at that moment.
		banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
		banner.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 20, 20, 0));
		NoticeDetailActivity notice = next(main);
		// the banner turns by itself, so the notice opened is whichever was showing
		List<String> titles = Arrays.asList("国庆节放假安排", "校运会开幕式", "图书馆闭馆通知");
		String title = ((TextView) notice.findViewById(R.id.tv_title)).getText().toString();
		// n is the shown notice's index in the seed order. It picks the expected author and the
		// picture count: two for the first notice, one for the others.
		int n = titles.indexOf(title);
		assertTrue(title, n >= 0);
		assertEquals(Arrays.asList("陈老师", "孙老师", "图书馆").get(n),
				((TextView) notice.findViewById(R.id.tv_anthor)).getText().toString());
		assertTrue(((TextView) notice.findViewById(R.id.tv_content)).getText().toString().startsWith("     "));
		ViewGroup pictures = (ViewGroup) notice.findViewById(R.id.imageview);
		assertEquals(n == 0 ? 2 : 1, pictures.getChildCount());

		assertTrue(pictures.getChildAt(0).performClick());
		PhotoViewActivity photo = next(notice);
		// The picture URL is built from n + 1, so for n = 0 it ends in imgnotice/notice1_1.png.
		assertEquals(server.url() + "imgnotice/notice" + (n + 1) + "_1.png", photo.getIntent().getStringExtra("imageUrl"));
		// Tapping the photo finishes its screen, and the back area finishes the notice screen.
		assertTrue(photo.findViewById(R.id.photo_view).performClick());
		assertTrue(photo.isFinishing());
		assertTrue(notice.findViewById(R.id.content_back_layout).performClick());
		assertTrue(notice.isFinishing());
	}

	static List<Comment> comments(int... ids) {
		// Only ids are set; the other fields keep their defaults.
		List<Comment> l = new ArrayList<Comment>();
		for (int id : ids) {
			Comment c = new Comment();
			c.setId(id);
			l.add(c);
		}
		return l;
	}

	static int[] range(int from, int n) {
		// For example, range(13, 10) gives 13 to 22.
		int[] ids = new int[n];
		for (int i = 0; i < n; i++) {
			ids[i] = from + i;
		}
		return ids;
	}

	@Test
	public void appendCommentsCountsPagesOfTen() {
		List<Comment> held = new ArrayList<Comment>();
		// The asserts on held.size() rely on the adapter changing this same list that it was
		// given.
		CommentAdapter adapter = new CommentAdapter(app(), held, null);
		// Null or empty input returns 0 and adds nothing while the list is empty.
		assertEquals(0, adapter.appendComments(null, false));
		assertEquals(0, adapter.appendComments(comments(), false));
		// a first batch counts as one page, however long
		assertEquals(1, adapter.appendComments(comments(range(1, 12)), false));
		assertEquals(12, held.size());
		// the same first id again adds nothing
		assertEquals(2, adapter.appendComments(comments(range(1, 10)), false));
		assertEquals(12, held.size());
		// another first id appends; pages are the held count over ten, rounded up
		assertEquals(3, adapter.appendComments(comments(range(13, 10)), false));
		assertEquals(22, adapter.getCount());
		// A null batch afterwards adds nothing and still returns 3.
		assertEquals(3, adapter.appendComments(null, false));
		// with clearOld another first id replaces the list
		assertEquals(1, adapter.appendComments(comments(range(50, 3)), true));
		assertEquals(3, held.size());
		assertEquals(Integer.valueOf(50), held.get(0).getId());
	}
}
