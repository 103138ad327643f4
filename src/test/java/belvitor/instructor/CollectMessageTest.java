/*
 * Exercises the drawer's collections page and both message tabs end to end against
 * AssistantServer. It also tests MessageAdapter's page count on its own. Set-up goes through
 * request, which sends a real app request and ignores the reply; the tests then check the server's
 * records and the rows the screens show. Row lookups reuse NewsDetailTest's row and rowView
 * helpers. @After clears the static CollectFragment.instance between tests.
 */
package belvitor.instructor;

import static belvitor.instructor.NewsDetailTest.comments;
import static belvitor.instructor.NewsDetailTest.range;
import static belvitor.instructor.NewsDetailTest.row;
import static belvitor.instructor.NewsDetailTest.rowView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import belvitor.app.wq.R;
import belvitor.instructor.adapter.MessageAdapter;
import belvitor.instructor.api.ApiClient;
import belvitor.instructor.config.MyApplication;
import belvitor.instructor.entity.Comment;
import belvitor.instructor.entity.News;
import belvitor.instructor.fragment.CollectFragment;
import belvitor.instructor.fragment.MyReplyFragment;
import belvitor.instructor.fragment.ReplyMeFragment;
import belvitor.instructor.ui.MainActivity;
import belvitor.instructor.ui.MessageDetailActivity;
import belvitor.instructor.ui.NewsDetailActivity;
import belvitor.instructor.util.DateUtil;
import belvitor.instructor.util.PreferenceUtil;

/** The drawer's collections and messages against the stand-in. */
public class CollectMessageTest extends AppTestBase {

	@After
	public void resetCollectPage() {
		CollectFragment.instance = null;
	}

	/** Sends one action through the app's client as the logged-in user (test set-up). */
	static void request(String action, String... keysAndValues) {
		RequestParams params = new RequestParams();
		// Arguments alternate key then value, so ("a","1","b","2") puts a=1 and b=2.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			params.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		// Both handlers are empty: callers confirm the effect through the server's records with
		// waitFor, not through the reply.
		ApiClient.request(action, params, new AsyncHttpResponseHandler() {
			public void onSuccess(int code, Header[] headers, byte[] body) {
			}

			public void onFailure(int code, Header[] headers, byte[] body, Throwable e) {
			}
		});
	}

	/** Taps a drawer entry and runs the page's delayed set-up; returns the page shown. */
	static Fragment open(MainActivity main, int entry) {
		assertTrue(main.findViewById(entry).performClick());
		// idleFor advances the paused looper's clock by 500 ms, so posts delayed from the tap also
		// run, not only those already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** Waits, without handling any reply, until the stand-in has done a request and answered. */
	static void serverDone(Callable<Boolean> done) throws Exception {
		// Unlike waitFor, this never idles the main looper, so reply callbacks stay queued. That
		// lets a second action be tapped before the first reply is handled.
		long end = System.currentTimeMillis() + 10000;
		while (!done.call()) {
			assertTrue("timed out waiting for the stand-in", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
		// The server's records can change before its answer is sent, so the extra 200 ms leaves
		// room for the answer itself.
		Thread.sleep(200);
	}

	@Test
	public void collectionListsCollectedNewsAndCancelRemovesIt() throws Exception {
		login("t1003", "123456");
		request("collect_add", "collect.news.id", "24");
		// Each collect is confirmed on the server before the next is sent, so both exist before
		// the page first loads.
		waitFor("first collect", () -> server.collectsOf("t1003").contains(24));
		request("collect_add", "collect.news.id", "25");
		waitFor("second collect", () -> server.collectsOf("t1003").contains(25));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View page = open(main, R.id.toolbox_layout_collect).getView();
		ListView list = (ListView) page.findViewById(R.id.collect_listview);
		waitFor("collections", () -> row(list, "教师节快乐") >= 0);
		// texts() reads the row in layout order, so this also pins which fields a collection row
		// shows and in what order, ending with the cancel button's label.
		assertEquals(Arrays.asList("志愿者招募", "校学生会", "招募校运会志愿者五十名，欢迎报名。", "2014-09-10", "取消收藏"),
				texts(list.getAdapter().getView(1, null, list)));

		// a tap (no sideways move) opens the news
		View row = rowView(list, "教师节快乐");
		// Down at x=30 and up at x=32, 50 ms later, is a 2-pixel move, small enough to count as a
		// tap rather than a swipe on the row.
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 30, 10, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 32, 10, 0));
		NewsDetailActivity detail = next(main);
		assertEquals("教师节快乐", ((News) detail.getIntent().getSerializableExtra("news")).getTitle());

		// the second cancel is tapped before the first reply is handled; each removes its own row
		assertTrue(rowView(list, "志愿者招募").findViewById(R.id.button2).performClick());
		// The server holds one collection after the first cancel and none after the second. Only
		// the later waitFor idles the looper, which lets both replies update the list.
		serverDone(() -> server.collectsOf("t1003").size() == 1);
		assertTrue(rowView(list, "教师节快乐").findViewById(R.id.button2).performClick());
		serverDone(() -> server.collectsOf("t1003").isEmpty());
		waitFor("rows removed", () -> row(list, "志愿者招募") < 0 && row(list, "教师节快乐") < 0);
		assertEquals(new ArrayList<Integer>(), server.collectsOf("t1003"));
		// Opening the entry again loads from the server, which now has no collections for t1003,
		// so the no-data view must appear.
		page = open(main, R.id.toolbox_layout_collect).getView();
		View noData = page.findViewById(R.id.view_load_nodata);
		waitFor("no-data view", () -> noData.getVisibility() == View.VISIBLE);
	}

	@Test
	public void messageTabsListRepliesAndOpenThem() throws Exception {
		login("2011003", "111111");
		request("comment_add", "comment.news.id", "14", "comment.content", "讲座需要报名吗？", "comment.replyId", "p2003");
		waitFor("reply to p2003", () -> server.commentsOf(14).toString().contains("讲座需要报名吗？"));
		// Cleared so the next login waits for the new user instead of returning the current one at
		// once.
		MyApplication.currentUser = null;
		login("p2003", "123456");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View badge = main.findViewById(R.id.new_message);
		// The new-reply badge is shown at start. Opening the message page hides it and resets the
		// user's new-reply count to 0.
		assertEquals(View.VISIBLE, badge.getVisibility());
		Fragment messages = open(main, R.id.toolbox_layout_message);
		assertEquals(View.GONE, badge.getVisibility());
		assertEquals(0, MyApplication.currentUser.getNewReply());
		ReplyMeFragment replyMe = (ReplyMeFragment) tab(messages, 0);
		MyReplyFragment myReply = (MyReplyFragment) tab(messages, 1);

		ListView toMe = (ListView) replyMe.getView().findViewById(R.id.message_listview);
		waitFor("replies to me", () -> row(toMe, "讲座需要报名吗？") >= 0 && row(toMe, "需要带几份简历？") >= 0);
		// A reply posted during the test carries today's date, so the expected row uses the
		// current date in the same yyyy-MM-dd format.
		String today = DateUtil.format(new java.util.Date(), "yyyy-MM-dd");
		assertEquals(Arrays.asList("赵磊", today, "讲座需要报名吗？", "简历制作讲座"),
				texts(rowView(toMe, "讲座需要报名吗？")));
		// This reply was not posted by the test, so it comes from data the server already holds.
		// The detail screen's texts run back label, screen title, news title, author, time, then
		// content.
		Activity opened = tap(main, toMe, "需要带几份简历？");
		assertEquals(Arrays.asList("返回", "消息详情", "秋季校园招聘会", "赵磊", "2014-09-03 09:30", "需要带几份简历？"),
				texts(opened.getWindow().getDecorView()));
		assertTrue(opened.findViewById(R.id.back_layout_message_detail).performClick());
		assertTrue(opened.isFinishing());

		// none of my own yet: the empty view; a pull to refresh then lists my new reply
		View mine = myReply.getView();
		waitFor("empty view", () -> mine.findViewById(R.id.view_load_nodata).getVisibility() == View.VISIBLE);
		request("comment_add", "comment.news.id", "7", "comment.content", "带三份即可", "comment.replyId", "2011003",
				"comment.replyName", "赵磊");
		waitFor("my reply", () -> server.commentsOf(7).toString().contains("带三份即可"));
		ListView byMe = (ListView) mine.findViewById(R.id.message_listview);
		// Calling onRefresh directly takes the place of the pull gesture and reloads the tab now
		// that the server has the new reply.
		myReply.onRefresh();
		waitFor("my replies", () -> row(byMe, "带三份即可") >= 0);
		assertEquals(View.GONE, mine.findViewById(R.id.view_load_nodata).getVisibility());
		// A refresh leaves a non-empty myreply_time preference behind.
		assertFalse(PreferenceUtil.getString(main, "myreply_time").isEmpty());
		// Index 3 of the detail texts is the author slot, which for the user's own reply shows the
		// word for "me" instead of a name.
		assertEquals("我", texts(tap(main, byMe, "带三份即可").getWindow().getDecorView()).get(3));
	}

	/** The tab at position of the message pager. */
	static Fragment tab(Fragment messages, int position) throws Exception {
		// FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so this
		// waits until the pager has created the page at that position.
		waitFor("tab " + position, () -> messages.getChildFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.message_viewpager + ":" + position) != null);
		return messages.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.message_viewpager + ":" + position);
	}

	static MessageDetailActivity tap(MainActivity main, ListView list, String text) throws Exception {
		int pos = row(list, text);
		// performItemClick on a fresh view of the row runs the list's item-click handling as a tap
		// would; next then returns the detail activity it started.
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
		return next(main);
	}

	@Test
	public void appendCommentsCountsPagesOfTen() {
		List<Comment> held = new ArrayList<Comment>();
		MessageAdapter adapter = new MessageAdapter(app(), held, R.layout.listitem_my_reply);
		// A null list counts as no pages, and ten comments fill exactly one page of ten.
		assertEquals(0, adapter.appendComments(null, true));
		assertEquals(1, adapter.appendComments(comments(range(1, 10)), true));
		// refreshing with the same first comment keeps the list
		assertEquals(1, adapter.appendComments(comments(range(1, 10)), true));
		// held is the list given to the adapter and it grows with it, so the adapter works on the
		// caller's list.
		assertEquals(10, held.size());
		// a next page appends: 10 + 1 held make two pages
		assertEquals(2, adapter.appendComments(comments(range(11, 1)), false));
		// An empty next page leaves the 11 held comments in place, which is still two pages.
		assertEquals(2, adapter.appendComments(new ArrayList<Comment>(), false));
		// a refresh that starts with a newer comment replaces the list
		assertEquals(1, adapter.appendComments(comments(range(30, 4)), true));
		assertEquals(4, adapter.getCount());
		// After the replacing refresh, the first item is the comment with id 30 and the four older
		// pages' worth of data is gone.
		assertEquals(Integer.valueOf(30), ((Comment) adapter.getItem(0)).getId());
	}
}
