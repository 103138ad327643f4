/*
 * Hosts the main screen: a drawer layout whose content frame starts with HomeFragment and whose
 * left drawer holds MainLeftFragment; showFragment closes the drawer and swaps the content frame.
 * On creation it reads two preferences. When auto_login is "0" or empty it schedules a repeating
 * login broadcast, and when auto_update is "0" or empty it posts "get_update" with an
 * UpdateCheckHandler. showUpdateDialog displays whatever updateInfo holds. The menu key toggles
 * the drawer, and back opens an exit dialog; on confirm the cached home view and login state are
 * cleared before the screen finishes.
 */
package belvitor.instructor.ui;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import belvitor.app.wq.R;
import belvitor.instructor.api.ApiClient;
import belvitor.instructor.config.MyApplication;
import belvitor.instructor.fragment.HomeFragment;
import belvitor.instructor.fragment.MainLeftFragment;
import belvitor.instructor.receiver.LoginReceiver;
import belvitor.instructor.service.DownloadBinder;
import belvitor.instructor.util.LoginHelper;
import belvitor.instructor.util.PreferenceUtil;
import belvitor.instructor.widget.ExitDialog;
import belvitor.instructor.widget.OnDialogListener;
import belvitor.instructor.widget.UpdateDialog;

import java.util.Calendar;

/**
 * 教员版掌上应用的主页面
 */
public class MainActivity extends FragmentActivity implements
		DialogInterface.OnCancelListener, OnDialogListener {
	DrawerLayout		drawerLayout;
	FrameLayout		leftDrawer;
	
	/**
	 * APP
	 */
	MyApplication app;

	/**
	 * 下载绑定器
	 */
	DownloadBinder			downloader;
	/**
	 * 页面状态表示量
	 */
	boolean	ready		= true;

	/**
	 * 对话框
	 */
	Dialog	dialog	= null;
	
	String			updateInfo;
	
	/**
	 * 更新对话框
	 */
	UpdateDialog	updateDialog;

	/**
	 * 标题
	 */
	public static TextView	titleText;
	/**
	 * 左边栏标题
	 */
	public View leftTitleLayout;
	
	ServiceConnection serviceConnection = new MainServiceConnection(this);

	MessageListener	updateCallback	= new MainUpdateCallback(this);

	Handler			handler			= new MainHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_main);

		drawerLayout = (DrawerLayout) findViewById(R.id.content_drawer);
		leftDrawer = (FrameLayout) this.findViewById(R.id.left_drawer);
		titleText=(TextView) this.findViewById(R.id.main_title_name);

		drawerLayout.setDrawerShadow(R.drawable.shadow, GravityCompat.START);
		
		//初始化内容fragment
		HomeFragment homeFragment = new HomeFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, homeFragment)
				.commit();
		//初始化菜单fragment
		getSupportFragmentManager().beginTransaction().replace(R.id.left_drawer,new MainLeftFragment()).commit();
		
		//初始化左边栏标题
		this.leftTitleLayout = findViewById(R.id.slidingmenu_left_title);
		leftTitleLayout.setOnClickListener(new MainLeftTitleClick(this));
		
		//自动登录
		String login = PreferenceUtil.getString(this, "auto_login");
		// An unset preference is treated as enabled, the same as "0".
		if ("0".equals(login) || "".equals(login)) { // 如果是自动登录
			Intent intent = new Intent(this, LoginReceiver.class);
			intent.setAction("login");
			// Request code 0 and no flags yield the same PendingIntent each time, so setRepeating
			// replaces any earlier alarm for it instead of adding a second one.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			calendar.add(Calendar.SECOND, 5);
			AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
			// First fires 5 seconds from now, then every 5 * 60 * 1000 - 100 = 299900 ms, just
			// under five minutes; RTC_WAKEUP wakes the device for each one.
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
					calendar.getTimeInMillis(),
					5 * 60 * 1000 - 100, pendingIntent);
		}
		
		//自动更新检测
		String update = PreferenceUtil.getString(this, "auto_update");
		if ("0".equals(update) || "".equals(update)) { // 如果是自动更新
			RequestParams params = new RequestParams();
			ApiClient.post("get_update",params,
					new UpdateCheckHandler(this));
		}
	}

	/**
	 * Sets the ready flag back to true; nothing in this class sets it to false.
	 */
	void markReady() {
		ready = true;
	}

	/**
	 * 显示更新对话框
	 */
	void showUpdateDialog() {
		updateDialog = new UpdateDialog(this);
		updateDialog.setTitle(R.string.update);
		updateDialog.setMessage(updateInfo);
		updateDialog.setListener(new MainUpdateDialogListener(this));
		updateDialog.create();
		dialog = updateDialog.getDialog();
		dialog.show();
	}

	public final void closeDrawer() {
		if (drawerLayout.isDrawerVisible(leftDrawer)) {
			drawerLayout.closeDrawers();
		}
	}

	/**
	 * 菜单界面
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Serves as a drawer toggle for the menu key; returning false means no options menu is
		// ever displayed.
		if (!drawerLayout.isDrawerVisible(leftDrawer))
			drawerLayout.openDrawer(leftDrawer);
		else
			drawerLayout.closeDrawers();
		return false;
	}

	public final void showFragment(Fragment fragment) {
		drawerLayout.closeDrawers();
		// The content frame is replaced without a back stack entry, so the previous fragment is
		// removed rather than kept behind the new one.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, fragment).commit();
	}

	@Override
	public void onBackPressed() {
		// Back never leaves directly; this activity is passed as both the cancel listener and the
		// click listener of the exit dialog.
		ExitDialog.show(this,this,this);
	}

	@Override
	public final void onDialogClick(int which) {
		switch (which){
		// Only CONFIRM is handled; any other choice leaves the screen open.
		case ExitDialog.CONFIRM:
			// 清除缓存页面和登录状态后退出
			HomeFragment.cachedView=null;
			LoginHelper.clearLoginState(this.getApplication());
			this.finish();
			break;
		}
	}

	/**
	 * Cancelling the exit dialog does nothing, so the screen simply stays.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
