/*
 * Lets bound clients control DownloadService. startDownload posts an ongoing notification and
 * launches the download, stopDownload sets the flag the download loop checks, and
 * cancelNotification asks the handler to remove the notification. All state is held in the
 * service's fields, so the binder, the worker threads and the handler communicate only through
 * those fields.
 */
package belvitor.instructor.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Binder;
import android.widget.RemoteViews;

import belvitor.app.wq.R;
import belvitor.instructor.ui.AboutActivity;
import belvitor.instructor.ui.MessageListener;

/**
 * Binder returned by DownloadService to control the download.
 */
public final class DownloadBinder extends Binder {

	final DownloadService service;

	public DownloadBinder(DownloadService service) {
		this.service = service;
	}

	public final void startDownload() {
		// 开启线程
		if (service.downloadThread == null || !service.downloadThread.isAlive()) {
			service.progress = 0;
			// 设置下载通知
			long when = System.currentTimeMillis();
			service.notification = new Notification(R.drawable.icon_download_ing,
					"开始下载", when);
			service.notification.flags = Notification.FLAG_ONGOING_EVENT;
			RemoteViews contentView = new RemoteViews(service.getPackageName(),
					R.layout.notification_download_layout);
			contentView.setTextViewText(R.id.name, "导员在线 正在下载...");
			service.notification.contentView = contentView;
			Intent notificationIntent = new Intent(service, AboutActivity.class);
			PendingIntent contentIntent = PendingIntent.getActivity(service, 0,
					notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			service.notification.contentIntent = contentIntent;
			// Id 0 is the same id DownloadHandler updates and cancels, so every later state
			// replaces this one entry.
			service.notificationManager.notify(0, service.notification);

			// Another thread clears stopped and creates the worker, so this method returns without
			// waiting for the download to begin.
			new DownloadStartThread(this).start();

		}

	}

	// sets the listener notified of progress changes
	public final void setProgressListener(MessageListener listener) {
		service.progressListener = listener;
	}

	public final void stopDownload() {
		service.stopped = true;
	}

	public final boolean isStopped() {
		return service.stopped;
	}

	public final void cancelNotification() {
		// Message 2 makes DownloadHandler clear the downloading flag and cancel notification 0.
		service.handler.sendEmptyMessage(2);
	}

}
