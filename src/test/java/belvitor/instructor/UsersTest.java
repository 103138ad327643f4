/*
 * Checks the teacher and public-account lists, their search, following and user detail pages
 * against the in-process server. Each test opens a fresh main screen through open(...), then waits
 * on the laid-out row texts that rows(...) reads rather than on fixed delays. Server state built
 * up by earlier calls (follows, logins, recorded calls) is checked through the inherited server
 * field. After every test the server is set back up and ApiClient.init() is rerun.
 */
package belvitor.instructor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import belvitor.app.wq.R;
import belvitor.instructor.adapter.TeacherAdapter;
import belvitor.instructor.api.ApiClient;
import belvitor.instructor.entity.User;
import belvitor.instructor.ui.MainActivity;
import belvitor.instructor.ui.NewsDetailActivity;
import belvitor.instructor.ui.UserDetailActivity;

public class UsersTest extends AppTestBase {

	/**
	 * Runs after each test, so a test that switched the server down never leaves it down for the
	 * next one.
	 */
	@After
	public void serverUpNewSession() {
		server.setDown(false);
		ApiClient.init();
	}

	/** Opens a drawer entry of a new main screen and returns the list it shows once loaded. */
	static ListView open(int entry, final String shown) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(entry).performClick();
		// Gives the drawer click 450 ms of looper time to show its fragment before the list is
		// looked up.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
		final ListView list = (ListView) main.findViewById(R.id.Fragment_instructor_listview);
		// A null text means the caller waits for its own condition, as when the server is down and
		// no rows ever arrive.
		if (shown != null) {
			waitFor(shown, () -> rows(list).contains(shown));
		}
		return list;
	}

	/** Texts of the list's rows as laid out. */
	static List<String> rows(ListView list) {
		// Idles 20 ms first so adapter changes already posted to the looper are laid out. waitFor
		// calls this repeatedly, so each poll also moves the clock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		return texts(list);
	}

	/** The laid-out row that shows the given text. */
	static View row(ListView list, String text) {
		// Only laid-out children are searched, so a row scrolled out of view is not found and the
		// test fails with "no row".
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + text);
	}

	/** Taps the row that shows the given text. */
	static void tap(ListView list, String text) {
		View row = row(list, text);
		// The adapter position is the child's index plus the first visible position. For example,
		// child 2 with first visible position 5 is item 7.
		list.performItemClick(row, list.indexOfChild(row) + list.getFirstVisiblePosition(), 0);
	}

	static void search(ListView list, String text) {
		EditText box = (EditText) list.getRootView().findViewById(R.id.etSearch);
		box.setText(text);
		// the box the user typed in holds the focus (Robolectric's activity keeps its own record)
		box.requestFocus();
		shadowOf((Activity) box.getContext()).setCurrentFocus(box);
		// The search button is clicked only after the text and focus are in place, since the click
		// reads the box the user typed in.
		list.getRootView().findViewById(R.id.btnSearch).performClick();
	}

	@Test
	public void teacherListSearchClearAndRetry() throws Exception {
		// The server is down during the first load, so the list shows its failure view. The
		// refresh button then reloads once the server is back.
		server.setDown(true);
		final ListView list = open(R.id.toolbox_layout_instructor, null);
		final View fail = list.getRootView().findViewById(R.id.view_load_fail);
		waitFor("fail view", () -> fail.getVisibility() == View.VISIBLE);
		server.setDown(false);
		fail.findViewById(R.id.bn_refresh).performClick();
		// "关注" appears because each row's follow button shows that text.
		waitFor("teachers", () -> rows(list).containsAll(Arrays.asList("陈老师", "计算机学院辅导员", "孙老师", "关注")));
		assertEquals(View.GONE, fail.getVisibility());
		final ImageView head = (ImageView) row(list, "陈老师").findViewById(R.id.user_image);
		waitFor("head", () -> ProfileTest.showsHead(head, "t1001.png"));

		View clear = list.getRootView().findViewById(R.id.ivDeleteText);
		// The clear icon stays hidden while the box is empty, shows once text is entered, and
		// hides again after clearing.
		assertEquals(View.GONE, clear.getVisibility());
		search(list, "张");
		assertEquals(View.VISIBLE, clear.getVisibility());
		waitFor("search", () -> !rows(list).contains("陈老师") && rows(list).contains("张老师"));
		// Checks that the search went to the server as a teacher search rather than being filtered
		// locally.
		assertTrue(server.calls().contains("user_seek_teacher.action"));
		clear.performClick();
		assertEquals("", ((EditText) list.getRootView().findViewById(R.id.etSearch)).getText().toString());
		assertEquals(View.GONE, clear.getVisibility());
	}

	@Test
	public void publicAccountSearch() throws Exception {
		final ListView list = open(R.id.toolbox_layout_community, "就业指导中心");
		search(list, "图书");
		waitFor("search", () -> rows(list).contains("图书馆") && !rows(list).contains("校学生会"));
		assertTrue(server.calls().contains("user_seek_pub.action"));
		tap(list, "图书馆");
		UserDetailActivity page = next((Activity) list.getContext());
		// The detail page receives the tapped User as the serializable "user" extra, so its id
		// shows which row was opened.
		assertEquals("p2002", ((User) page.getIntent().getSerializableExtra("user")).getId());
	}

	@Test
	public void followThenUnfollowFromRow() throws Exception {
		final User me = login("2011003", "111111");
		// The User from login is the object whose follow count the app updates. The test checks
		// that count next to the button state and the server's follow records.
		final int follows = me.getFollowNum();
		final ListView list = open(R.id.toolbox_layout_instructor, "张老师");
		final Button button = (Button) row(list, "张老师").findViewById(R.id.bt_jiaguanzhu1);
		button.performClick();
		waitFor("followed", () -> button.isSelected());
		assertEquals("取消关注", button.getText().toString());
		assertTrue(server.follows("2011003").contains("t1003"));
		assertEquals(follows + 1, me.getFollowNum());
		button.performClick();
		waitFor("unfollowed", () -> !button.isSelected());
		assertEquals("关注", button.getText().toString());
		assertFalse(server.follows("2011003").contains("t1003"));
		assertEquals(follows, me.getFollowNum());
	}

	@Test
	public void userPageShowsTheirNewsAndFollows() throws Exception {
		final User me = login("2011002", "654321");
		// This user already follows "陈老师", so the button starts selected with "取消关注", and the
		// first click unfollows (count - 1) before the second restores it.
		int follows = me.getFollowNum();
		ListView list = open(R.id.toolbox_layout_instructor, "陈老师");
		tap(list, "陈老师");
		final UserDetailActivity page = next((Activity) list.getContext());
		final ListView news = (ListView) page.findViewById(R.id.user_news_listview);
		waitFor("news", () -> rows(news).containsAll(Arrays.asList("新学期报到须知", "教师节快乐")));
		assertTrue(texts(page.getWindow().getDecorView()).containsAll(Arrays.asList("陈老师", "计算机学院辅导员", "取消关注")));
		waitFor("head", () -> ProfileTest.showsHead((ImageView) page.findViewById(R.id.user_head), "t1001.png"));
		final Button button = (Button) page.findViewById(R.id.bt_jiaguanzhu);
		assertTrue(button.isSelected());
		button.performClick();
		waitFor("unfollowed", () -> !button.isSelected() && !server.follows("2011002").contains("t1001"));
		assertEquals(follows - 1, me.getFollowNum());
		button.performClick();
		waitFor("followed", () -> button.isSelected() && server.follows("2011002").contains("t1001"));
		assertEquals(follows, me.getFollowNum());

		tap(news, "教师节快乐");
		// Robolectric records the started intent without launching it, so only the target class is
		// checked.
		Intent open = shadowOf(page).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
		page.findViewById(R.id.instructor_detail_back_layout).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void addUsersRules() {
		// Only addUsers and the row list are exercised here, so the two null arguments are never
		// used.
		TeacherAdapter adapter = new TeacherAdapter(app(), null, null);
		// Shows the page count that addUsers returns: null on an empty adapter gives 0. An empty
		// list with reset true leaves the count at 3, and a non-empty reset starts again at page
		// 1.
		assertEquals(0, adapter.addUsers(null, false));
		assertEquals(1, adapter.addUsers(users("a", 12), false)); // an empty adapter takes all as page 1
		assertEquals(2, adapter.addUsers(users("a", 10), false)); // same first id: nothing added
		assertEquals(12, adapter.getCount());
		assertEquals(3, adapter.addUsers(users("b", 10), false)); // appended: 22 rows are 3 pages
		assertEquals(22, adapter.getCount());
		assertEquals(3, adapter.addUsers(new ArrayList<User>(), true));
		assertEquals(1, adapter.addUsers(users("c", 4), true)); // a reset replaces the rows
		assertEquals(4, adapter.getCount());
		assertEquals("c0", ((User) adapter.getItem(0)).getId());
	}

	/**
	 * Makes n users with only ids set, "a0" up to "a11" for ("a", 12). That is enough for the
	 * adapter's first-id comparison.
	 */
	static List<User> users(String prefix, int n) {
		List<User> l = new ArrayList<User>();
		for (int i = 0; i < n; i++) {
			User u = new User();
			u.setId(prefix + i);
			l.add(u);
		}
		return l;
	}

	@Test
	public void loggedOutFollowOnlyAsksToLogIn() throws Exception {
		// Counts follow_add calls before acting, so calls from earlier tests on the same server
		// don't affect the final comparison.
		int sent = count("follow_add.action");
		ListView list = open(R.id.toolbox_layout_instructor, "孙老师");
		final View root = list.getRootView();
		row(list, "孙老师").findViewById(R.id.bt_jiaguanzhu1).performClick();
		waitFor("please log in", () -> texts(root).contains("请先登录"));
		tap(list, "孙老师");
		final UserDetailActivity page = next((Activity) list.getContext());
		// With no one logged in, the detail page's follow button also only shows the login prompt;
		// it stays unselected and sends nothing.
		page.findViewById(R.id.bt_jiaguanzhu).performClick();
		waitFor("please log in", () -> texts(page.getWindow().getDecorView()).contains("请先登录"));
		assertFalse(page.findViewById(R.id.bt_jiaguanzhu).isSelected());
		assertEquals(sent, count("follow_add.action"));
	}

	static int count(String call) {
		// Counts exact path matches. For example, ["follow_add.action", "news_latest.action",
		// "follow_add.action"] gives 2 for "follow_add.action".
		int n = 0;
		for (String c : server.calls()) {
			n += c.equals(call) ? 1 : 0;
		}
		return n;
	}
}
