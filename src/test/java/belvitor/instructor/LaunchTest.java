/*
 * Follows the launch path. The welcome screen hands over after two seconds of looper time, the
 * first start walks the guide pager to MainActivity, and a second welcome goes straight to
 * MainActivity. Both starts share app state within this test, so the first walk through the guide
 * is what makes the second start skip it.
 */
package belvitor.instructor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import belvitor.app.wq.R;
import belvitor.instructor.fragment.HomeFragment;
import belvitor.instructor.fragment.MainLeftFragment;
import belvitor.instructor.ui.GuideActivity;
import belvitor.instructor.ui.MainActivity;
import belvitor.instructor.ui.WelcomeActivity;

public class LaunchTest extends AppTestBase {

	@Test
	public void firstStartWalksTheGuideAndSecondGoesStraightToMain() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		GuideActivity guide = next(welcome);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.whatsnew_viewpager);
		// Page index 3 holds the start button. Jumping there without animation and then idling
		// makes the page's views exist before the click.
		pager.setCurrentItem(3, false);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(pager.findViewById(R.id.start_button).performClick());
		MainActivity main = next(guide);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
		// MainActivity must put the home screen in the content frame and the drawer menu in the
		// left drawer.
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.left_drawer) instanceof MainLeftFragment);

		WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(next(again) instanceof MainActivity);
	}
}
