/*
 * Queues two AppMsg messages on one screen and checks that the first leaves exactly once while the
 * second takes its place.
 */
package com.app.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.animation.AlphaAnimation;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import belvitor.instructor.AppTestBase;
import belvitor.instructor.ui.AboutActivity;

public class MsgQueueTest extends AppTestBase {

	@Test
	public void aMessageLeavesOnceWhenItsTimeEndsAndTheNextShows() {
		Activity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		AppMsg first = AppMsg.make(activity, "first", AppMsg.CONFIRM);
		AppMsg second = AppMsg.make(activity, "second", AppMsg.CONFIRM);
		final int[] leaves = { 0 };
		// The anonymous subclass counts calls to setAnimationListener on the first message's out
		// animation, which serves as the count of its leaves.
		first.outAnimation = new AlphaAnimation(1, 0) {
			@Override
			public void setAnimationListener(AnimationListener listener) {
				leaves[0]++;
				super.setAnimationListener(listener);
			}
		};
		first.show();
		// Idling here shows the first message before the second is queued behind it.
		shadowOf(Looper.getMainLooper()).idle();
		second.show();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700));
		assertEquals(1, leaves[0]);
		assertTrue(second.isShowing());
	}
}
