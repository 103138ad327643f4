/*
 * Robolectric tests of the settings panel in the main drawer and of the About screen's update
 * check and download. openSettings builds a fresh MainActivity and opens the panel. Tests steer
 * the server's reported version and down flag, and the @After hook restores them together with
 * AboutActivity's static flags. checkForUpdate waits for a dialog newer than the last one.
 * downloadService makes the app's bindService reach a real DownloadService binder.
 * confirmAndDownload follows a confirmed dialog through the notification and the install intent to
 * the service stopping itself.
 */
package belvitor.instructor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import belvitor.app.wq.R;
import belvitor.instructor.config.AppPaths;
import belvitor.instructor.service.DownloadBinder;
import belvitor.instructor.service.DownloadService;
import belvitor.instructor.ui.AboutActivity;
import belvitor.instructor.ui.FeedBackActivity;
import belvitor.instructor.ui.LoginActivity;
import belvitor.instructor.ui.MainActivity;
import belvitor.instructor.util.PreferenceUtil;

public class SettingsTest extends AppTestBase {

	@After
	public void setBack() {
		// Version 1.1 is the one the About test expects to be reported as current.
		server.setVersion("1.1");
		server.setDown(false);
		AboutActivity.bound = false;
		AboutActivity.autoUpdate = true;
	}

	/** Starts the main screen and opens Settings from the drawer. */
	private static MainActivity openSettings() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(main.findViewById(R.id.toolbox_layout_setting).performClick());
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/**
	 * Counts the update-check calls in the server's call log.
	 */
	private static int updateChecks() {
		return Collections.frequency(server.calls(), "get_update.action");
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Writes a zero-filled file of the given size, creating its folders.
	 */
	private static void write(File file, int bytes) throws Exception {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[bytes]);
		}
	}

	/**
	 * Two 1 MiB files, one in the temp dir and one in the cache dir, make the shown size at least
	 * 2.0. The confirm dialog must quote the same number, and confirming deletes both files and
	 * shows 0M.
	 */
	@Test
	public void cleanCacheAsksWithTheSizeAndEmptiesTheCaches() throws Exception {
		File temp = new File(AppPaths.tempDir, "photo.jpg");
		File cached = new File(AppPaths.appDir, "cache/picture");
		write(temp, 1024 * 1024);
		write(cached, 1024 * 1024);
		MainActivity main = openSettings();
		String size = text(main, R.id.cache_size).replace("m", "");
		assertTrue(size, Double.parseDouble(size) >= 2.0);
		main.findViewById(R.id.cleanview).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(main.getString(R.string.cleanCache_message, size), text(dialog, R.id.dialog_message));
		dialog.findViewById(R.id.dialog_positive).performClick();
		assertFalse(temp.exists() || cached.exists());
		assertFalse(dialog.isShowing());
		assertEquals("0M", text(main, R.id.cache_size));
	}

	@Test
	public void switchesPersistAndSteerTheNextStart() throws Exception {
		final int asked = updateChecks();
		MainActivity main = openSettings();
		// The first start checks for updates once and schedules one alarm. The alarm is cancelled
		// so that the later counts see only new ones.
		waitFor("update check on start", () -> updateChecks() == asked + 1);
		AlarmManager am = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
		assertEquals(1, shadowOf(am).getScheduledAlarms().size());
		am.cancel(shadowOf(am).getScheduledAlarms().get(0).operation);
		CheckBox update = (CheckBox) main.findViewById(R.id.sb_autoupdate);
		CheckBox login = (CheckBox) main.findViewById(R.id.sb_autologin);
		assertTrue(update.isChecked() && login.isChecked());
		update.performClick();
		login.performClick();
		// Turning a switch off stores "1" under its key, and turning it on below stores "0".
		assertEquals("1", PreferenceUtil.getString(app(), "auto_update"));
		assertEquals("1", PreferenceUtil.getString(app(), "auto_login"));

		// next start: no alarm, no check; the switches show off and are turned on again
		main = openSettings();
		// With auto-update stored off, the second start schedules no alarm and makes no check.
		assertTrue(shadowOf(am).getScheduledAlarms().isEmpty());
		update = (CheckBox) main.findViewById(R.id.sb_autoupdate);
		login = (CheckBox) main.findViewById(R.id.sb_autologin);
		assertFalse(update.isChecked() || login.isChecked());
		update.performClick();
		login.performClick();
		assertEquals("0", PreferenceUtil.getString(app(), "auto_update"));
		assertEquals("0", PreferenceUtil.getString(app(), "auto_login"));

		// The third start, with both switches back on, schedules an alarm and checks again, so the
		// total is exactly two checks.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(1, shadowOf(am).getScheduledAlarms().size());
		waitFor("update check on the third start", () -> updateChecks() >= asked + 2);
		assertEquals(asked + 2, updateChecks()); // the second start asked nothing
	}

	@Test
	public void feedbackIsSentAndClosesTheScreenAndBackClosesItToo() throws Exception {
		login("2011003", "111111");
		MainActivity main = openSettings();
		main.findViewById(R.id.feedbackview).performClick();
		FeedBackActivity feedback = next(main);
		// The back layout must finish the feedback screen without sending.
		feedback.findViewById(R.id.feedback_back_layout).performClick();
		assertTrue(feedback.isFinishing());

		main.findViewById(R.id.feedbackview).performClick();
		final FeedBackActivity again = next(main);
		// A nanoTime suffix makes the text unique, and the last feedback on the server must carry
		// it and the logged-in user's id.
		String opinion = "希望增加课表功能 " + System.nanoTime();
		((EditText) again.findViewById(R.id.et_opinion)).setText(opinion);
		again.findViewById(R.id.save_btn).performClick();
		waitFor("feedback sent", () -> again.isFinishing());
		// The success message is looked up in the finished screen's own view tree.
		assertTrue(texts(again.getWindow().getDecorView()).contains(again.getString(R.string.success_feedback)));
		List<Map<String, Object>> received = server.feedback();
		assertEquals(opinion, received.get(received.size() - 1).get("content"));
		assertEquals("2011003", received.get(received.size() - 1).get("userId"));
	}

	@Test
	public void feedbackWhenLoggedOutOpensLogin() throws Exception {
		MainActivity main = openSettings();
		main.findViewById(R.id.feedbackview).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}

	/** Opens About from Settings, with the check on start off so only About asks. */
	private static AboutActivity openAbout() throws Exception {
		PreferenceUtil.putString(app(), "auto_update", "1");
		MainActivity main = openSettings();
		main.findViewById(R.id.about).performClick();
		return next(main);
	}

	/** Taps check-for-updates and waits for the new dialog. */
	private static Dialog checkForUpdate(AboutActivity about) throws Exception {
		final Dialog before = ShadowDialog.getLatestDialog();
		about.findViewById(R.id.check_update).performClick();
		waitFor("update dialog", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	/** A DownloadService that the app's bindService reaches. */
	private static DownloadService downloadService() {
		DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
		shadowOf(app()).setComponentNameAndServiceForBindService(
				new ComponentName(app(), DownloadService.class), service.onBind(null));
		shadowOf(app()).setBindServiceCallsOnServiceConnectedDirectly(true);
		return service;
	}

	/** Lets DownloadService bind, confirms the dialog, and waits for the install offer. */
	private static void confirmAndDownload(Dialog dialog) throws Exception {
		DownloadService service = downloadService();
		dialog.findViewById(R.id.dialog_positive).performClick();
		assertEquals(DownloadService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("开始下载", shadowOf(nm).getNotification(0).tickerText);
		final Intent[] install = new Intent[1];
		waitFor("install offer", () -> {
			Intent i = shadowOf(app()).getNextStartedActivity();
			if (i != null && Intent.ACTION_VIEW.equals(i.getAction())) {
				install[0] = i;
			}
			return install[0] != null;
		});
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertEquals(200 * 1024, new File(install[0].getData().getPath()).length()); // the stand-in's apk
		assertTrue(install[0].getData().getPath().startsWith(app().getExternalFilesDir(null).getPath())); // the app's own folder
		assertTrue(shadowOf(service).isStoppedBySelf());
		assertNull(shadowOf(nm).getNotification(0));
		assertFalse(app().isDownloading());
	}

	@Test
	public void aboutFindsANewVersionAndDownloadsItToTheEnd() throws Exception {
		server.setVersion("1.2");
		AboutActivity about = openAbout();
		Dialog dialog = checkForUpdate(about);
		assertEquals(about.getString(R.string.update_message, "1.2"), text(dialog, R.id.dialog_message));
		confirmAndDownload(dialog);
		// The progress line reads 100 percent after a finished download.
		assertEquals("当前进度 ： 100%取消", text(about, R.id.progress));
	}

	@Test
	public void aboutCancelStopsTheDownload() throws Exception {
		server.setVersion("1.2");
		AboutActivity about = openAbout();
		DownloadService service = downloadService();
		checkForUpdate(about).findViewById(R.id.dialog_positive).performClick();
		// Confirming binds the About screen to the service.
		assertTrue(AboutActivity.bound);
		// A check made during the download shows a dialog whose negative button cancels. It must
		// stop the binder, unbind, clear the downloading state and restore the update label.
		checkForUpdate(about).findViewById(R.id.dialog_negative).performClick();
		assertTrue(((DownloadBinder) service.onBind(null)).isStopped());
		assertFalse(AboutActivity.bound);
		assertFalse(app().isDownloading());
		assertEquals(about.getString(R.string.update), text(about, R.id.progress));
	}

	@Test
	public void aDownloadThatFailsSaysSoAndStops() throws Exception {
		server.setVersion("1.2");
		AboutActivity about = openAbout();
		DownloadService service = downloadService();
		Dialog dialog = checkForUpdate(about);
		// The server goes down after the dialog appears, so only the download fails. The failure
		// must show the network toast, cancel the notification and stop the service.
		server.setDown(true);
		dialog.findViewById(R.id.dialog_positive).performClick();
		waitFor("failure told", () -> about.getString(R.string.fail_network).equals(ShadowToast.getTextOfLatestToast()));
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		assertNull(shadowOf(nm).getNotification(0));
		assertTrue(shadowOf(service).isStoppedBySelf());
		assertFalse(app().isDownloading());
	}

	@Test
	public void aboutSaysNewestWhenTheVersionContainsTheAppsAndOpensTheWebAndCloses() throws Exception {
		AboutActivity about = openAbout();
		// A reported version equal to 1.1 or starting with it counts as current. Confirming that
		// dialog starts no service.
		for (String version : new String[] { "1.1", "1.1.3" }) {
			server.setVersion(version);
			Dialog dialog = checkForUpdate(about);
			assertEquals(about.getString(R.string.current_version), text(dialog, R.id.dialog_message));
			dialog.findViewById(R.id.dialog_positive).performClick();
			assertNull(shadowOf(app()).getNextStartedService());
		}
		server.setVersion("1.0"); // any other version counts as new
		assertEquals(about.getString(R.string.update_message, "1.0"), text(checkForUpdate(about), R.id.dialog_message));

		about.findViewById(R.id.web_layout).performClick();
		// The web entry opens the server address as the intent's data.
		assertEquals(AppPaths.server(), shadowOf(about).getNextStartedActivity().getDataString());
		about.findViewById(R.id.setting_back_layout).performClick();
		assertTrue(about.isFinishing());
	}

	/**
	 * Started with version 2.0 reported and the start check on, MainActivity must offer the update
	 * by itself. Its confirm runs the same download as About's.
	 */
	@Test
	public void startOffersANewVersionAndItsConfirmDownloads() throws Exception {
		server.setVersion("2.0");
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor("update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(main.getString(R.string.update_message, "2.0"), text(dialog, R.id.dialog_message));
		confirmAndDownload(dialog);
	}
}
