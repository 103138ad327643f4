/*
 * Splash screen that waits one second. If the isUse flag is set in the instructor preferences, it
 * goes to MainActivity through its own run method; otherwise it goes to the guide through
 * GuideStartTask.
 */
package belvitor.instructor.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import belvitor.app.wq.R;

/**
 * 启动页：首次进入（没有 isUse 标记）时转到引导页，否则转到主页面，然后关闭自己。
 */
public class WelcomeActivity extends Activity implements Runnable {

	/**
	 * 启动页停留的时间（毫秒）
	 */
	private static final long	SPLASH_DELAY	= 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_welcome);

		// GuideStartListener 在引导页结束时写入 isUse
		SharedPreferences preferences = getSharedPreferences("instructor", MODE_PRIVATE);
		Handler handler = new Handler();
		if (preferences.getBoolean("isUse", false)) {
			// Posting this schedules run(), which opens MainActivity. The Handler is bound to the
			// main looper because onCreate runs on it.
			handler.postDelayed(this, SPLASH_DELAY);
		} else {
			handler.postDelayed(new GuideStartTask(this), SPLASH_DELAY);
		}
	}

	/**
	 * 转到主页面，并关闭启动页，返回时不再回到这里
	 */
	@Override
	public void run() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}
}
