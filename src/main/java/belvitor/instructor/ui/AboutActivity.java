/*
 * Shows the about screen, where the user can go back, open a web page, check for updates and
 * follow an app update download. Clicks go to helper listener classes that call back into
 * checkUpdate, showUpdateDialog and cancelDownload; checkUpdate posts "get_update", and
 * showUpdateDialog displays whatever updateInfo holds. While the application reports a download in
 * progress, onResume and onNewIntent start and bind DownloadService through serviceConnection, but
 * only between onStart and onStop. onDestroy and cancelDownload unbind it when bound and stop the
 * service once the downloader reports it has stopped.
 */
package belvitor.instructor.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import belvitor.app.wq.R;
import belvitor.instructor.api.ApiClient;
import belvitor.instructor.config.MyApplication;
import belvitor.instructor.service.DownloadBinder;
import belvitor.instructor.service.DownloadService;
import belvitor.instructor.widget.UpdateDialog;

/**
 * 介绍界面
 */
public class AboutActivity extends Activity {

	/**
	 * Static, so every instance of this screen sees whether the service was left bound; it decides
	 * whether unbindService is called.
	 */
	public static boolean	bound			= false;

	/**
	 * Static, so the setting is shared by every instance of this screen.
	 */
	public static boolean	autoUpdate		= true;

	/**
	 * 检查更新布局
	 */
	private View			checkUpdateLayout;
	/**
	 * web布局
	 */
	private View			webLayout;

	/**
	 * 返回按钮
	 */
	private View			settingBackLayout;
	
	/**
	 * APP
	 */
	MyApplication app;

	/**
	 * 下载绑定器
	 */
	DownloadBinder			downloader;

	/**
	 * 对话框
	 */
	Dialog	dialog			= null;

	TextView	progressText;
	UpdateDialog	updateDialog;

	/**
	 * False from onStop until the next onStart; while false, onResume and onNewIntent do not start
	 * or bind the download service.
	 */
	private boolean	active			= true;

	String			updateInfo;

	ServiceConnection serviceConnection= new AboutServiceConnection(this);

	MessageListener	progressListener	=new AboutMessageListener(this);

	Handler			handler				=new AboutProgressHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_about);
		app=(MyApplication) getApplication();
		// 初始化控件
		progressText = (TextView) findViewById(R.id.progress);
		checkUpdateLayout=findViewById(R.id.check_update);
		webLayout=findViewById(R.id.web_layout);
		settingBackLayout=findViewById(R.id.setting_back_layout);
		
		//初始化事件
		settingBackLayout.setOnClickListener(new AboutBackClickListener(this));
		checkUpdateLayout.setOnClickListener(new AboutUpdateClickListener(this));
		webLayout.setOnClickListener(new AboutWebClick(this));
		
	}

	/**
	 * 取消下载，解绑并停止下载服务，恢复更新按钮文字
	 */
	void cancelDownload() {
		// The transfer and its notification are stopped, then the application's downloading flag
		// is cleared, so a later onResume does not bind the service again.
		downloader.stopDownload();
		downloader.cancelNotification();
		app.setDownloading(false);
		if (bound) {
			this.unbindService(serviceConnection);
		}
		// The service is stopped only when the downloader reports that it has stopped; otherwise
		// it keeps running as a started service.
		if (downloader != null&&downloader.isStopped()) {
			stopService(new Intent(this, DownloadService.class));
		}
		bound = false;
		// Puts back the plain update label that the progress text shows when nothing is
		// downloading.
		progressText.setText(getResources().getString(R.string.update));
	}

	/**
	 * 检查更新
	 */
	void checkUpdate() {
		ApiClient.post("get_update", new RequestParams(), new AboutVersionResponseHandler(this));
	}

	/**
	 * 显示更新对话框
	 */
	void showUpdateDialog() {
		updateDialog = new UpdateDialog(this);
		updateDialog.setTitle(R.string.update);
		updateDialog.setMessage(updateInfo);
		updateDialog.setListener(new AboutDownloadDialogListener(this));
		updateDialog.create();
		dialog = updateDialog.getDialog();
		dialog.show();
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bound) {
			this.unbindService(serviceConnection);
		}
		if (downloader != null&&downloader.isStopped()) {
			Intent intent =new Intent(this, DownloadService.class);
			stopService(intent);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (active&&app.isDownloading()) {
			//绑定下载服务
			intent =new Intent(this, DownloadService.class);
			// Starting the service as well as binding it keeps it alive after this screen unbinds,
			// since a started service runs until stopService is called.
			startService(intent);
			this.bindService(intent, serviceConnection, BIND_AUTO_CREATE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (active&&app.isDownloading()) {
			//绑定下载服务
			Intent intent =new Intent(this, DownloadService.class);
			startService(intent);
			this.bindService(intent, serviceConnection, BIND_AUTO_CREATE);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		active=true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		active=false;
	}
}
