/*
 * Base for the Robolectric tests. Before each test it records which activities are started, starts
 * the shared AssistantServer on first use and publishes its URL in the assistant.server system
 * property. After each test it lets in-flight HTTP requests finish, drains the paused main looper,
 * stops home screens left showing and clears static app state. The helpers pump that looper until
 * a condition holds, build the next started activity, collect visible texts and log in through the
 * app's own automatic login.
 */
package belvitor.instructor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import assistant.stub.AssistantServer;
import belvitor.app.wq.R;
import belvitor.instructor.api.ApiClient;
import belvitor.instructor.config.AppPaths;
import belvitor.instructor.config.MyApplication;
import belvitor.instructor.entity.User;
import belvitor.instructor.fragment.HomeFragment;
import belvitor.instructor.fragment.MainLeftFragment;
import belvitor.instructor.ui.MainActivity;
import belvitor.instructor.util.AesUtil;
import belvitor.instructor.util.LoginHelper;
import belvitor.instructor.util.PreferenceUtil;

/**
 * Runs the app under Robolectric against the assistant stand-in started once on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {
	/**
	 * Created once and reused by every later test in the same JVM, since nothing here stops or
	 * clears it.
	 */
	protected static AssistantServer server;

	/** Activities a test has started and not stopped. */
	private final List<Activity> started = new ArrayList<Activity>();

	@Before
	public void pointAtStandIn() {
		// Keeps started in step with activities between onStart and onStop; resetStatics scans
		// that list for home screens.
		app().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityStarted(Activity a) {
				started.add(a);
			}

			public void onActivityStopped(Activity a) {
				started.remove(a);
			}

			public void onActivityCreated(Activity a, Bundle state) {
			}

			public void onActivityResumed(Activity a) {
			}

			public void onActivityPaused(Activity a) {
			}

			public void onActivitySaveInstanceState(Activity a, Bundle state) {
			}

			public void onActivityDestroyed(Activity a) {
			}
		});
		if (server == null) {
			server = AssistantServer.start();
		}
		System.setProperty("assistant.server", server.url());
	}

	@After
	public void resetStatics() throws Exception {
		// Lets replies still on their way reach the screens that asked, while the test's user is set.
		ThreadPoolExecutor requests = (ThreadPoolExecutor) ApiClient.client.getThreadPool();
		// Polls the request pool's active count every 20 ms for at most five seconds; if requests
		// are still running after that, the reset goes on anyway.
		long end = System.currentTimeMillis() + 5000;
		while (requests.getActiveCount() > 0 && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		// Idling delivers the reply callbacks those requests posted before currentUser is cleared
		// below.
		shadowOf(Looper.getMainLooper()).idle();
		// Stops the banner timers of home screens a test left showing, so none ticks into a later test.
		for (Activity a : started) {
			Fragment home = a instanceof MainActivity
					? ((MainActivity) a).getSupportFragmentManager().findFragmentById(R.id.content_frame) : null;
			if (home instanceof HomeFragment) {
				// Only the fragment's onStop runs here; the activity's own lifecycle state is not
				// moved.
				home.onStop();
			}
		}
		// These statics outlive a single test, so each is set back to its empty value here.
		ImageLoader.getInstance().destroy();
		MyApplication.currentUser = null;
		AppPaths.sendingNews = false;
		HomeFragment.cachedView = null;
		MainLeftFragment.nameView = null;
	}

	/** Runs the main looper until the condition holds, failing after ten seconds. */
	protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			// The deadline is checked after the condition, so a condition that first holds on the
			// last round still passes.
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** The next activity the given one started, created and shown. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from) throws Exception {
		// getNextStartedActivity removes the intent it returns, so two calls give the activities
		// started, in order.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("no activity started from " + from, intent != null);
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		// The activity is built with that same intent so its extras reach it, and it is set up
		// through create, start and resume.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Every visible text under a view, in layout order. */
	protected static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		// A hidden view drops its whole subtree, so even a visible child of a gone parent
		// contributes nothing.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty TextViews add nothing, so only text a user could see enters the list.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	/** Logs in through the app's own automatic login, as after a stored login, and waits for it. */
	protected static User login(String id, String password) throws Exception {
		PreferenceUtil.putString(app(), "id", id);
		PreferenceUtil.putString(app(), "password", AesUtil.encrypt("YOUR_ENCRYPTION_KEY", password));
		LoginHelper.autoLogin(app());
		// The wait ends as soon as currentUser is non-null. A caller switching users must
		// therefore clear it first, as messageTabsListRepliesAndOpenThem does.
		waitFor("login of " + id, new Callable<Boolean>() {
			public Boolean call() {
				return MyApplication.currentUser != null;
			}
		});
		return MyApplication.currentUser;
	}

	protected static MyApplication app() {
		return (MyApplication) RuntimeEnvironment.getApplication();
	}
}
