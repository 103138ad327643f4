/*
 * Turns the download worker's messages into effects on the looper the service was created on. 0
 * opens the finished APK for installation, 1 updates the progress notification, 2 removes it, and
 * 3 reports a network failure and stops the service. Every case sets the application's downloading
 * flag, so other code can tell whether a download is running.
 */
package belvitor.instructor.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import belvitor.app.wq.R;
import belvitor.instructor.ui.AboutActivity;

import java.io.File;

final class DownloadHandler extends Handler {

	final DownloadService service;

	DownloadHandler(DownloadService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			service.app.setDownloading(false);

			service.notificationManager.cancel(0);

			// 下载完成，安装APK
			File apkfile = new File(service.getExternalFilesDir("updateApkDemo"), "3GQQ_AppUpdate.apk");
			if (apkfile.exists()) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// A file URI with the package archive MIME type lets the system installer open the
				// APK.
				i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
						"application/vnd.android.package-archive");
				service.context.startActivity(i);
			}
			break;
		case 1:
			int rate = msg.arg1;
			service.app.setDownloading(true);
			// Below 100 only the text and bar of the custom view change. The notify after the
			// if/else publishes them.
			if (rate < 100) {
				RemoteViews contentView = service.notification.contentView;
				contentView.setTextViewText(R.id.tv_progress, rate + "%");
				contentView.setProgressBar(R.id.progressbar, 100, rate, false);
			} else {
				System.out.println("下载完毕!!!!!!!!!!!");
				service.notification.flags = Notification.FLAG_AUTO_CANCEL;
				service.notification.contentView = null;
				Intent intent = new Intent(service.context, AboutActivity.class);
				// PendingIntent 意图可以持有获取开放权限的数据用于后期调用，用于notification 操作
				intent.putExtra("completed", "yes");
				PendingIntent contentIntent = PendingIntent.getActivity(
						service.context, 0, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				service.notification.setLatestEventInfo(service.context, "下载完成",
						"文件已下载完毕", contentIntent);
				service.finished = true;
				service.stopSelf();
			}
			service.notificationManager.notify(0, service.notification);
			break;
		case 2:

			service.app.setDownloading(false);

			service.notificationManager.cancel(0);

			break;
		case 3:
			service.app.setDownloading(false);
			service.notificationManager.cancel(0);
			Toast.makeText(service.context, R.string.fail_network, Toast.LENGTH_SHORT).show();
			// Message 3 is sent only after an IOException in the download task.
			service.stopSelf();
			break;
		}
	}

}
