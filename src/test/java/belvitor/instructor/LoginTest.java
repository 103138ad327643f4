/*
 * Covers logging in and out: the login button, empty and wrong input, the alarm-driven automatic
 * login with a stored password, and logging out from settings. Its static helpers are used by
 * other tests too. press fills and submits the form, text reads a TextView, session reads the
 * client's session cookie, shows waits for a message on screen, and sent counts server requests
 * for a path. clear() resets the statics that LoginActivity and MainActivity keep, so the next
 * test starts without them.
 */
package belvitor.instructor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

import belvitor.app.wq.R;
import belvitor.instructor.api.ApiClient;
import belvitor.instructor.config.MyApplication;
import belvitor.instructor.ui.LoginActivity;
import belvitor.instructor.ui.MainActivity;
import belvitor.instructor.util.AesUtil;
import belvitor.instructor.util.PreferenceUtil;

public class LoginTest extends AppTestBase {

	@After
	public void clear() {
		LoginActivity.instance = null;
		MainActivity.titleText = null;
	}

	/** The session cookie the app's client holds, or null. */
	static String session() {
		// The cast assumes ApiClient's client wraps an Apache DefaultHttpClient. Its cookie store
		// is searched, and the first JSESSIONID value found is returned.
		for (Cookie c : ((DefaultHttpClient) ApiClient.client.getHttpClient()).getCookieStore().getCookies()) {
			if (c.getName().equals("JSESSIONID")) {
				return c.getValue();
			}
		}
		return null;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void press(LoginActivity login, String id, String password) {
		((EditText) login.findViewById(R.id.user_account)).setText(id);
		((EditText) login.findViewById(R.id.user_password)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
	}

	/** Whether the message shows within ten seconds of the app's clock (messages queue one at a time). */
	static boolean shows(Activity a, String message) {
		// 100 rounds of 100 ms give the ten seconds. Reading texts from the decor view covers
		// every text on the window.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (texts(a.getWindow().getDecorView()).contains(message)) {
				return true;
			}
		}
		return false;
	}

	static int sent(String path) {
		// Only calls exactly equal to path are counted.
		return Collections.frequency(server.calls(), path);
	}

	@Test
	public void loginButtonLogsInAndTheDrawerShowsTheUser() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		// While logged out, a tap on the head image starts LoginActivity; 400 ms of looper time
		// pass before it is read.
		main.findViewById(R.id.headImageView).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		final LoginActivity login = next(main);
		// heads counts head-image requests made so far, so the final wait proves that a new one
		// followed the login.
		final int heads = sent("imghead/2011001.png");
		press(login, "2011001", "123456");
		waitFor("login", () -> login.isFinishing());
		assertEquals("2011001", MyApplication.currentUser.getId());
		assertEquals("2011001", server.sessionUser(session()));
		assertTrue(shows(login, "登录成功"));
		assertEquals("2011001", PreferenceUtil.getString(app(), "id"));
		// The password is stored encrypted, and decrypting it with the same key must give back
		// what was typed.
		assertEquals("123456", AesUtil.decrypt("YOUR_ENCRYPTION_KEY", PreferenceUtil.getString(app(), "password")));

		// After a pause and resume, the drawer shows the logged-in user's name and hides send and
		// drafts for this account.
		controller.pause().resume();
		assertEquals("李明", text(main, R.id.nameTextView));
		assertEquals(View.GONE, main.findViewById(R.id.toolbox_layout_send).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.toolbox_layout_drafts).getVisibility());
		// The new-message mark follows the server's newReply count: visible above zero, hidden
		// otherwise.
		boolean unread = ((Number) server.user("2011001").get("newReply")).intValue() > 0;
		assertEquals(unread ? View.VISIBLE : View.GONE, main.findViewById(R.id.new_message).getVisibility());
		waitFor("head", () -> sent("imghead/2011001.png") > heads);
	}

	@Test
	public void emptyFieldsSendNothingAndWrongPasswordFails() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		int logins = sent("user_login.action");
		// An empty account or an empty password shows a message, keeps the button text and sends
		// no login request.
		press(login, "", "654321");
		assertTrue(shows(login, "账号或密码不能为空"));
		assertEquals("登录", text(login, R.id.login_btn));
		press(login, "2011002", "");
		assertEquals("登录", text(login, R.id.login_btn));
		assertEquals(logins, sent("user_login.action"));

		press(login, "2011002", "000000");
		// While the request is pending the button shows the logging-in text. It returns to its
		// normal text once the server refuses.
		assertEquals(login.getString(R.string.login_ing), text(login, R.id.login_btn));
		waitFor("refusal", () -> "登录".equals(text(login, R.id.login_btn)));
		assertTrue(shows(login, "账号或密码错误"));
		assertNull(MyApplication.currentUser);
		assertFalse(login.isFinishing());

		// The lost-password link starts an activity whose data is the server address followed by
		// findpsw_forget.action.
		login.findViewById(R.id.loss_password).performClick();
		assertEquals(server.url() + "findpsw_forget.action",
				shadowOf(login).getNextStartedActivity().getDataString());
	}

	@Test
	public void theAlarmLogsInWithTheStoredPassword() throws Exception {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
		// With auto_login set to "1", starting MainActivity schedules no alarm.
		PreferenceUtil.putString(app(), "auto_login", "1");
		Robolectric.buildActivity(MainActivity.class).setup();
		assertNull(alarms.peekNextScheduledAlarm());

		// With auto_login set to "0" and a stored id and encrypted password, ApiClient.init() runs
		// and then the start schedules a repeating alarm of 5 * 60 * 1000 - 100 = 299900 ms.
		PreferenceUtil.putString(app(), "auto_login", "0");
		PreferenceUtil.putString(app(), "id", "2011003");
		PreferenceUtil.putString(app(), "password", AesUtil.encrypt("YOUR_ENCRYPTION_KEY", "111111"));
		ApiClient.init();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(5 * 60 * 1000 - 100, alarm.getIntervalMs());
		// Firing the alarm's PendingIntent directly makes the app log in with the stored account.
		// The server session and the drawer's name then belong to that account.
		alarm.operation.send();
		waitFor("automatic login", () -> MyApplication.currentUser != null);
		assertEquals("2011003", server.sessionUser(session()));
		assertEquals("赵磊", text(main, R.id.nameTextView));
	}

	@Test
	public void settingsExitLogsOut() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		login("2011002", "654321");
		final ImageView head = (ImageView) main.findViewById(R.id.headImageView);
		// The wait lasts until the image loader no longer holds a load for the head view. The
		// later check then sees the default head drawable set by the logout.
		waitFor("head", () -> ImageLoader.getInstance().getLoadingUriForView(head) == null);
		// The session id is kept before logging out, so the server can be asked afterwards whether
		// it still maps to a user.
		String sid = session();
		main.findViewById(R.id.toolbox_layout_setting).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Button exit = (Button) main.findViewById(R.id.exit);
		assertEquals(View.VISIBLE, exit.getVisibility());
		exit.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Confirming the dialog logs out. The server drops the session, and the drawer goes back
		// to its logged-out look with the send entry visible again.
		dialog.findViewById(R.id.dialog_positive).performClick();
		waitFor("logout", () -> server.sessionUser(sid) == null);
		assertNull(MyApplication.currentUser);
		assertFalse(dialog.isShowing());
		assertEquals(View.GONE, exit.getVisibility());
		assertEquals("点击头像登录", text(main, R.id.nameTextView));
		assertEquals(R.drawable.head_default_local, shadowOf(head.getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, main.findViewById(R.id.toolbox_layout_send).getVisibility());
	}
}
