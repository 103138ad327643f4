/*
 * Downloads the app's APK from the server on a worker thread, writing it in 1 KB chunks into the
 * service's external files directory. It shares fields with DownloadService: it writes progress
 * and lastReportedProgress and reads stopped after each chunk so it can be cancelled. It sends
 * handler messages 1 for progress, 0 when the stream ends and 3 on an I/O error, and
 * DownloadHandler turns these into notification changes and installation.
 */
package belvitor.instructor.service;

import android.os.Message;

import belvitor.instructor.config.AppPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class ApkDownloadTask implements Runnable {

	final DownloadService service;

	ApkDownloadTask(DownloadService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		try {
			URL url = new URL(AppPaths.server() + "file/instructor.apk");
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.connect();
			// The content length is the divisor for the percentage computed in the loop.
			int length = conn.getContentLength();
			InputStream is = conn.getInputStream();

			// The app's own folder on the storage, which other apps cannot write to.
			File file = service.getExternalFilesDir("updateApkDemo");
			if (!file.exists()) {
				file.mkdirs();
			}
			String apkFile = file + "/3GQQ_AppUpdate.apk";
			File ApkFile = new File(apkFile);
			FileOutputStream fos = new FileOutputStream(ApkFile);

			int count = 0;
			byte buf[] = new byte[1024];

			do {
				int numread = is.read(buf);
				// For example, 5120 bytes read of 102400 gives (int)(0.05 * 100) = 5 percent.
				count += numread;
				// progress = count / length

				service.progress = (int) (((float) count / length) * 100);

				// 更新进度,表现在notification的ui显示上
				Message msg = service.handler.obtainMessage();
				// Message 1 carries the percentage in arg1. It is built on every pass but sent
				// only when progress has risen by at least one point, so the notification updates
				// at most about 100 times.
				msg.what = 1;
				msg.arg1 = service.progress;

				// 每大概下载1%就通知UI更新
				if (service.progress >= service.lastReportedProgress + 1) {
					service.handler.sendMessage(msg);
					service.lastReportedProgress = service.progress;
					if (service.progressListener != null) {
						service.progressListener.onMessage(service.progress);
					}
				}

				// 下载完毕通知安装

				if (numread <= 0) {
					// now just sent one msg handler to install app
					service.handler.sendEmptyMessage(0);
					// tell the world the download finished
					service.stopped = true;
					// A read of 0 or -1 ends the loop after sending message 0, which starts
					// installation. Setting stopped also makes isStopped report true afterwards.
					break;
				}
				fos.write(buf, 0, numread);
			} while (!service.stopped);// 点击取消就停止下载
			fos.close();
			is.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			// 下载失败：取消通知、告知用户并停止服务
			service.handler.sendEmptyMessage(3);
		}
	}

}
