/*
 * Drives the app from its first screen under Robolectric, whose main looper only runs when the
 * test idles it. Between steps the test moves the looper's clock by hand, and it takes each
 * following screen from the inherited next(...) helper.
 */
package belvitor.instructor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import belvitor.app.wq.R;
import belvitor.instructor.ui.GuideActivity;
import belvitor.instructor.ui.WelcomeActivity;

/**
 * The README's start command: launches the app as a phone would, against the server stand-in,
 * walks the guide with its start button, and prints and photographs the screen it reaches.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Moves the main looper's clock two seconds ahead, so anything the welcome screen posted
		// with a delay of up to two seconds runs before the next screen is taken.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		screen = next(screen);
		if (screen instanceof GuideActivity) {
			((ViewPager) screen.findViewById(R.id.whatsnew_viewpager)).setCurrentItem(3, false);
			shadowOf(Looper.getMainLooper()).idle();
			screen.findViewById(R.id.start_button).performClick();
			screen = next(screen);
		}
		final View root = screen.getWindow().getDecorView();
		long end = System.currentTimeMillis() + 3000;
		// Runs for three seconds of real time. Each pass moves the looper 100 ms and sleeps 50 ms,
		// so other threads get real time to answer while posted work keeps running. About 60
		// passes give roughly 6 s of looper time.
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
		System.out.println("Screen: " + screen.getClass().getName());
		for (String text : texts(root)) {
			System.out.println("  " + text);
		}
		// The bitmap takes the decor view's laid-out size, and drawing into it renders the whole
		// window as it stands after the wait loop.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: target/screen.png");
	}
}
