/*
 * Drives MainActivity's left drawer under Robolectric and checks what each entry shows, for
 * logged-in and logged-out users. start() must run first, because it fills the main and drawer
 * fields that tap, menuKey, settle and content all read. tap and menuKey each end in settle, which
 * advances main-looper time and the drawer's slide, then reports whether the left drawer is
 * visible. A true result therefore means the drawer ended open. Static fields kept by the screens
 * outlive a test, so clear() resets them after each one.
 */
package belvitor.instructor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import belvitor.app.wq.R;
import belvitor.instructor.config.MyApplication;
import belvitor.instructor.entity.Notice;
import belvitor.instructor.fragment.*;
import belvitor.instructor.ui.LoginActivity;
import belvitor.instructor.ui.MainActivity;

public class DrawerTest extends AppTestBase {
	MainActivity main;
	DrawerLayout drawer;

	/**
	 * Static fields keep their values across tests in the same JVM. Without this reset, a later
	 * test would reuse a fragment or title view built for an earlier, already destroyed activity.
	 */
	@After
	public void clear() throws Exception {
		for (Class<?> c : new Class<?>[] { NewsSendFragment.class, DraftsFragment.class }) {
			// getDeclaredField reaches the private static field, and set with a null target writes
			// the static value. A missing field fails the test with NoSuchFieldException.
			java.lang.reflect.Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		MainActivity.titleText = null;
		LoginActivity.instance = null;
	}

	void start() {
		// setup() carries the activity through create, start and resume, so its views exist before
		// findViewById runs.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		drawer = (DrawerLayout) main.findViewById(R.id.content_drawer);
	}

	/** Clicks a view, then runs the drawer's slide (DrawerLayout moves in computeScroll) and delayed posts. */
	boolean tap(int id) {
		main.findViewById(id).performClick();
		return settle();
	}

	boolean settle() {
		// Thirty rounds of 20 ms give 600 ms of looper time. Calling computeScroll after each
		// round lets the drawer's slide advance with that time.
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			drawer.computeScroll();
		}
		return drawer.isDrawerVisible(main.findViewById(R.id.left_drawer));
	}

	boolean menuKey() {
		// The press is sent as a down event followed by an up event, both through the decor view,
		// so handling on either edge sees it.
		main.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		main.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		return settle();
	}

	Fragment content() {
		return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	@Test
	public void entriesShowTheirScreensAndTheTitleFollows() throws Exception {
		start();
		// A title tap opens the drawer and a second tap closes it; the menu key then toggles it
		// the same way.
		assertTrue(tap(R.id.slidingmenu_left_title));
		assertFalse(tap(R.id.slidingmenu_left_title));
		assertTrue(menuKey());
		assertFalse(menuKey());

		login("t1004", "123456");
		// Each row pairs a drawer entry with the title resource it should set. screens holds the
		// expected fragment at the same index, so the two arrays must stay in step.
		int[][] entries = { { R.id.toolbox_layout_instructor, R.string.instructor },
				{ R.id.toolbox_layout_community, R.string.public_num }, { R.id.toolbox_layout_send, R.string.edit },
				{ R.id.toolbox_layout_drafts, R.string.drafts }, { R.id.toolbox_layout_message, R.string.message },
				{ R.id.toolbox_layout_collect, R.string.collect }, { R.id.toolbox_layout_setting, R.string.setting },
				{ R.id.toolbox_layout_home, R.string.home } };
		Class<?>[] screens = { InstructorFragment.class, PublicNumFragment.class, NewsSendFragment.class,
				DraftsFragment.class, FragmentMessage.class, CollectFragment.class, SettingFragment.class,
				HomeFragment.class };
		for (int i = 0; i < entries.length; i++) {
			// The drawer state returned by tap is ignored here; only the screen, the title and the
			// selection are checked.
			tap(entries[i][0]);
			assertTrue(screens[i].getSimpleName(), screens[i].isInstance(content()));
			assertEquals(main.getString(entries[i][1]), MainActivity.titleText.getText().toString());
			assertTrue(main.findViewById(entries[i][0]).isSelected());
		}
		// While logged in, tapping the head image closes the drawer and shows the user screen with
		// its own title. Selection moves there, so the home entry selected last is no longer
		// selected.
		assertFalse(tap(R.id.headImageView));
		assertTrue(content() instanceof UserInfoFragment);
		assertEquals("孙老师", MainActivity.titleText.getText().toString());
		assertTrue(main.findViewById(R.id.headImageView).isSelected());
		assertFalse(main.findViewById(R.id.toolbox_layout_home).isSelected());
	}

	@Test
	public void loggedOutEntriesOpenLoginAndBackExits() throws Exception {
		start();
		// Each of these entries needs a logged-in user. The drawer is opened before every tap, so
		// each tap starts from the same state.
		for (int id : new int[] { R.id.toolbox_layout_send, R.id.toolbox_layout_drafts, R.id.toolbox_layout_message,
				R.id.toolbox_layout_collect, R.id.headImageView }) {
			assertTrue(tap(R.id.slidingmenu_left_title));
			assertFalse(tap(id));
			// getNextStartedActivity removes the intent it returns, so every pass checks the
			// intent started by its own tap.
			assertEquals(LoginActivity.class.getName(),
					shadowOf(main).getNextStartedActivity().getComponent().getClassName());
			assertTrue(content() instanceof HomeFragment);
		}

		// Pressing back on the main screen asks for confirmation. The dialog's positive button
		// finishes the activity, clears the current user and leaves no scheduled alarm.
		login("2011002", "654321");
		main.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
		assertTrue(main.isFinishing());
		assertNull(MyApplication.currentUser);
		assertTrue(shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
	}

	@Test
	public void bannerKeepsTurningAfterComingBackHome() throws Exception {
		start();
		final ViewPager banner = (ViewPager) main.findViewById(R.id.notice_vp);
		waitFor("notices", () -> banner.getAdapter().getCount() == 3);
		// Going to settings and back home twice must leave the banner still turning on its own.
		for (int i = 0; i < 2; i++) {
			tap(R.id.toolbox_layout_setting);
			tap(R.id.toolbox_layout_home);
		}
		assertTrue(content() instanceof HomeFragment);
		// next is the page after the current one, wrapping around: from page 2 it is (2 + 1) % 3 =
		// 0, so titles.get(0) and dots[0] are expected.
		final int next = (banner.getCurrentItem() + 1) % 3;
		List<String> titles = Arrays.asList("国庆节放假安排", "校运会开幕式", "图书馆闭馆通知");
		waitFor("banner turn", () -> banner.getCurrentItem() == next);
		waitFor("title", () -> titles.get(next).equals(LoginTest.text(main, R.id.tv_titles)));
		int[] dots = { R.id.v_dot0, R.id.v_dot1, R.id.v_dot2 };
		// Only the dot for the page now shown is expected to use the focused drawable.
		assertEquals(R.drawable.dot_focused, shadowOf(main.findViewById(dots[next]).getBackground()).getCreatedFromResId());
		// A down and an up at the same point, 10 ms apart, make a tap. The tap starts a notice
		// screen that carries the shown notice under the "notice" extra.
		banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
		banner.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 20, 20, 0));
		Intent notice = shadowOf(main).getNextStartedActivity();
		assertEquals(titles.get(banner.getCurrentItem()), ((Notice) notice.getSerializableExtra("notice")).getTitle());
	}

	@Test
	public void messagesTappedLoggedOutOpenAfterLoggingIn() throws Exception {
		start();
		assertTrue(tap(R.id.slidingmenu_left_title));
		assertFalse(tap(R.id.toolbox_layout_message));
		// next(main) returns the LoginActivity that the message tap started. The home title stays
		// and the message entry stays unselected, because the screen did not change.
		final LoginActivity login = next(main);
		assertEquals(main.getString(R.string.home), MainActivity.titleText.getText().toString());
		assertFalse(main.findViewById(R.id.toolbox_layout_message).isSelected());
		LoginTest.press(login, "2011002", "654321");
		waitFor("login", () -> login.isFinishing());
		// Once logged in, the same entry opens the message screen and the title follows it.
		assertTrue(tap(R.id.slidingmenu_left_title));
		assertFalse(tap(R.id.toolbox_layout_message));
		assertTrue(content() instanceof FragmentMessage);
		assertEquals(main.getString(R.string.message), MainActivity.titleText.getText().toString());
	}
}
