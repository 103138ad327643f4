/*
 * A bound service that owns the shared state of an APK download: the notification, progress
 * counters, the stopped flag, the worker thread and the message handler. Clients get a
 * DownloadBinder from onBind, while the worker threads and the handler read and write the
 * package-private fields directly.
 */
package belvitor.instructor.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import belvitor.instructor.config.MyApplication;
import belvitor.instructor.ui.MessageListener;

public class DownloadService extends Service {
	MessageListener progressListener;
	private DownloadBinder binder;
	NotificationManager notificationManager;
	Notification notification;
	boolean finished = false;
	int progress;
	/**
	 * The service itself, used by the handler for intents, toasts and notifications.
	 */
	Context context = this;
	/**
	 * Set by stopDownload or at end of stream. The download loop checks it after every chunk
	 * written.
	 */
	boolean stopped; // 用来控制下载watch

	Handler handler = new DownloadHandler(this);
	Thread downloadThread; // the download loop ends once stopped is set
	/**
	 * The last percentage sent as a progress message, used to send at most one message per
	 * percentage point.
	 */
	int lastReportedProgress = 0;

	MyApplication app;

	@Override
	public IBinder onBind(Intent intent) {
		System.out.println("是否执行了 onBind");
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		binder = new DownloadBinder(this);

		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		app = (MyApplication) this.getApplication();
	}

	/**
	 * One Runnable shared by every download. Each start wraps it in a new Thread.
	 */
	final Runnable downloadTask = new ApkDownloadTask(this);

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("downloadservice ondestroy");
		// Clears the application flag so the app does not report a download after the service has
		// gone.
		app.setDownloading(false);
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
		System.out.println("downloadservice onRebind");
	}

	@Override
	public boolean onUnbind(Intent intent) {
		System.out.println("downloadservice onUnbind");
		return super.onUnbind(intent);
	}

}
