/*
 * Checks the home screen's news list and notice banner against the test server: the first page,
 * loading more, pull-to-refresh, the failure view with its retry, and a rebuilt activity. The list
 * always has two header rows and one footer row around the news. That is why newsCount subtracts
 * three and why the news at index i sits at list position 2 + i. One test calls
 * NewsListAdapter.addNews directly, using pages of fake news built by page().
 */
package belvitor.instructor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import belvitor.app.wq.R;
import belvitor.instructor.adapter.NewsListAdapter;
import belvitor.instructor.entity.News;
import belvitor.instructor.fragment.HomeFragment;
import belvitor.instructor.fragment.NewsSendFragment;
import belvitor.instructor.ui.MainActivity;
import belvitor.instructor.ui.NewsDetailActivity;
import belvitor.instructor.util.PreferenceUtil;

public class HomeTest extends AppTestBase {

	@After
	public void serverUp() throws Exception {
		SendNewsTest.resetScreens(); // the server up, a new send screen
	}

	/** The home list: two header rows (pull header, banner), the news, one footer row. */
	private static ListView openHome() throws Exception {
		// The list comes from HomeFragment's static cachedView rather than from the activity, so
		// it is the view the fragment built last.
		Robolectric.buildActivity(MainActivity.class).setup();
		return (ListView) HomeFragment.cachedView.findViewById(R.id.list);
	}

	private static int newsCount(ListView list) {
		// For example, 13 rows give 13 - 3 = 10 news.
		return list.getCount() - 3;
	}

	@Test
	public void openingListsFirstTenNewsAndNoticesAndLoadMoreBringsTheNextPage() throws Exception {
		final ListView list = openHome();
		final ViewPager banner = (ViewPager) HomeFragment.cachedView.findViewById(R.id.notice_vp);
		waitFor("first page and notices", () -> newsCount(list) == 10 && banner.getAdapter().getCount() == 3);
		List<Map<String, Object>> all = server.news();
		for (int i = 0; i < 10; i++) {
			// Position 2 + i skips the two header rows, and the list must follow the server's news
			// order.
			assertEquals(all.get(i).get("id"), ((News) list.getItemAtPosition(2 + i)).getId());
		}
		assertTrue(texts(list).contains(all.get(0).get("title")));
		assertTrue(texts(list).contains(all.get(0).get("authorName")));
		assertEquals(View.GONE, HomeFragment.cachedView.findViewById(R.id.view_loading).getVisibility());
		// the banner's row holds no news: a tap on it opens nothing
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertNull(shadowOf((Activity) list.getContext()).getNextStartedActivity());

		// the banner turns by itself, and its title follows the page
		waitFor("banner turn", () -> banner.getCurrentItem() == 1);
		waitFor("banner title", () -> texts(banner.getRootView()).contains("校运会开幕式")); // seed's second notice

		// tapping the footer loads page 2
		View footer = ((HeaderViewListAdapter) list.getAdapter()).getView(list.getCount() - 1, null, list);
		View more = footer.findViewById(R.id.xlistview_footer_content);
		assertEquals(View.VISIBLE, more.getVisibility());
		footer.performClick();
		waitFor("second page", () -> newsCount(list) == 20);
		assertEquals(all.get(10).get("id"), ((News) list.getItemAtPosition(12)).getId());
		// load-more stays on only while full pages come
		while (more.getVisibility() == View.VISIBLE) {
			// before is taken fresh each round, so the wait compares against this round's count.
			final int before = newsCount(list);
			footer.performClick();
			waitFor("next page", () -> newsCount(list) > before || more.getVisibility() != View.VISIBLE);
		}
		assertEquals(all.size(), newsCount(list));

		// pull-to-refresh asks for page 1 again, keeps the loaded pages and stores the time
		int calls = server.calls().size();
		pull(list);
		final TextView hint = (TextView) list.findViewById(R.id.xlistview_header_hint);
		// The header hint shows the loading text while the refresh runs, and goes back to the
		// normal hint when it ends.
		assertEquals(app().getString(R.string.xlistview_loading), hint.getText().toString());
		waitFor("refresh", () -> hint.getText().toString().equals(app().getString(R.string.xlistview_header_hint_normal)));
		assertTrue(server.calls().subList(calls, server.calls().size()).contains("news_latest.action"));
		assertEquals(all.size(), newsCount(list));
		assertFalse(PreferenceUtil.getString(app(), "news_time").isEmpty());
	}

	@Test
	public void turningThePhoneOnTheSendScreenStartsAgainOnAHomeThatOpensNews() throws Exception {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// showFragment puts the send screen in the content area. Idling the main looper lets that
		// fragment change run before recreate.
		main.get().showFragment(NewsSendFragment.getInstance());
		shadowOf(Looper.getMainLooper()).idle();
		main.recreate();
		final ListView list = (ListView) main.get().findViewById(R.id.list);
		assertSame(main.get(), list.getContext()); // built for the new screen, not kept from the old one
		waitFor("news", () -> newsCount(list) == 10);
		// Position 2 is the first news, right after the two headers.
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		assertEquals(NewsDetailActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
	}

	/** Drags the list down by 300 px from its top and lets go. */
	private static void pull(ListView list) {
		// All events share the down time t and are spaced 20 ms apart. i = 0 is the down at y =
		// 10, i = 1 to 6 move to y = 60 through 310, and i = 7 lifts at y = 10 + min(7, 6) * 50 =
		// 310, so the drag is 300 px.
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i <= 7; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 7 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			list.onTouchEvent(MotionEvent.obtain(t, t + i * 20, action, 50, 10 + Math.min(i, 6) * 50, 0));
		}
	}

	@Test
	public void addNewsTakesFirstPageAppendsReplacesOnRefreshAndIgnoresARepeatedFirstPage() {
		// The adapter starts empty. Each addNews result is read as the number of pages it holds,
		// traced in the asserts that follow.
		NewsListAdapter adapter = new NewsListAdapter(app(), null, null);
		assertEquals(0, adapter.addNews(null, true));
		// Batches of 10, 10 and 5 give results 1, 2 and 3 and 25 items in all; the short last
		// batch still counts as one.
		assertEquals(1, adapter.addNews(page(100, 10), true));
		assertEquals(2, adapter.addNews(page(90, 10), false));
		assertEquals(3, adapter.addNews(page(80, 5), false));
		assertEquals(25, adapter.getCount());
		// a batch that starts with the list's first news adds nothing, refresh or not
		assertEquals(3, adapter.addNews(page(100, 10), true));
		assertEquals(3, adapter.addNews(page(100, 10), false));
		assertEquals(3, adapter.addNews(new ArrayList<News>(), false));
		assertEquals(25, adapter.getCount());
		assertEquals(1, adapter.addNews(page(110, 10), true)); // newer first news: replaced
		assertEquals(10, adapter.getCount());
		assertEquals(Integer.valueOf(110), ((News) adapter.getItem(0)).getId());
	}

	@Test
	public void failedFirstLoadShowsTheFailViewWhoseButtonLoadsAgain() throws Exception {
		// With the server down, the first load fails. The server is brought back up before the
		// retry button is clicked.
		server.setDown(true);
		final ListView list = openHome();
		final View fail = HomeFragment.cachedView.findViewById(R.id.view_load_fail);
		waitFor("fail view", () -> fail.getVisibility() == View.VISIBLE);
		assertEquals(0, newsCount(list));
		server.setDown(false);
		assertTrue(HomeFragment.cachedView.findViewById(R.id.bn_refresh).performClick());
		waitFor("news after retry", () -> newsCount(list) == 10);
		assertEquals(View.GONE, fail.getVisibility());
	}

	private static List<News> page(int firstId, int size) {
		// Ids run downward from firstId: page(100, 10) gives ids 100 to 91, titled t100 to t91, so
		// page(90, 10) continues right after it.
		List<News> l = new ArrayList<News>();
		for (int i = 0; i < size; i++) {
			News n = new News("t" + (firstId - i), "c", null, null, null);
			n.setId(firstId - i);
			l.add(n);
		}
		return l;
	}
}
