/*
 * Settings screen. It inflates its layout once, shows the app directory size and sets the two
 * switches from preferences, then wires the click and switch listeners. cacheSize holds the
 * formatted size: SettingClickListener shows it in the clear-cache dialog and
 * CleanCacheClickListener sets it to "0". onResume measures again once the views exist. A stored
 * "1" turns a switch off; any other value, or none, leaves the state from the layout.
 */
package belvitor.instructor.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import belvitor.app.wq.R;
import belvitor.instructor.util.FileUtil;
import belvitor.instructor.util.PreferenceUtil;
import belvitor.instructor.config.AppPaths;
import belvitor.instructor.config.MyApplication;
import belvitor.instructor.widget.UISwitchButton;
import belvitor.instructor.widget.UpdateDialog;

import java.io.File;
import java.text.DecimalFormat;

public final class SettingFragment extends Fragment {
	Context context;
	// 反馈,关于,清除缓存
	private View feedbackView, aboutView, cleanView;
	private View rootView;

	// 退出登录
	Button exitButton;
	// 缓存大小显示

	TextView cacheSizeText;
	/**
	 * Formatted with one decimal, for example 3.456 gives "3.5"; the dialogs and the cache-size
	 * text read it.
	 */
	String cacheSize;

	// 检查更新,自动登录
	UISwitchButton autoUpdateSwitch, autoLoginSwitch;
	/**
	 * Replaced on every exit or clear-cache click, together with dialogBuilder.
	 */
	Dialog dialog = null;
	// 延时加载
	Runnable delayedLoadRunnable = new EmptyRunnable(this);
	
	UpdateDialog dialogBuilder;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		context = inflater.getContext();
		// Setup runs only for the first inflation; later calls only detach the cached view from
		// its old parent.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_setting, container,false);
			// 延时执行
			new Handler().postDelayed(delayedLoadRunnable, 400);
			aboutView = rootView.findViewById(R.id.about);
			feedbackView = rootView.findViewById(R.id.feedbackview);
			cleanView = rootView.findViewById(R.id.cleanview);
			exitButton = (Button) rootView.findViewById(R.id.exit);
			cacheSizeText = (TextView) rootView.findViewById(R.id.cache_size);
			autoUpdateSwitch = (UISwitchButton) rootView.findViewById(R.id.sb_autoupdate);
			autoLoginSwitch = (UISwitchButton) rootView.findViewById(R.id.sb_autologin);
			// 缓存大小
			DecimalFormat df = new DecimalFormat("#0.0");
			// For example, a size of 3.456 from getDirSizeMb is shown as "3.5m".
			cacheSize = df.format(FileUtil.getDirSizeMb(new File(AppPaths.appDir)));//得到文件夹大小
			
			cacheSizeText.setText(new StringBuilder().append(cacheSize).append("m").toString());
			// 读取自动更新、自动登录设置
			String checkAutoUpdate = PreferenceUtil.getString(getActivity(), "auto_update");
			String checkAutoLogin = PreferenceUtil.getString(getActivity(),"auto_login");
			// "1" means off, the value AutoLoginCheckedListener writes when its switch is
			// unchecked.
			if ("1".equals(checkAutoUpdate)) {
				autoUpdateSwitch.setChecked(false);//关闭开关
			}
			if ("1".equals(checkAutoLogin)) {
				autoLoginSwitch.setChecked(false);
			}
			
			SettingClickListener clickListener = new SettingClickListener(this);
			
			//设置按钮监听器
			feedbackView.setOnClickListener(clickListener);
			aboutView.setOnClickListener(clickListener);
			cleanView.setOnClickListener(clickListener);
			exitButton.setOnClickListener(clickListener);
			// The switch listeners are attached only after the stored state has been applied, so
			// that restore never reaches them.
			autoUpdateSwitch.setOnCheckedChangeListener(new AutoUpdateSwitchListener(this));
			autoLoginSwitch.setOnCheckedChangeListener(new AutoLoginSwitchListener(this));
			// 判断是否已经登录，已登录才要显示退出按钮
			if (MyApplication.currentUser != null) {
				exitButton.setVisibility(View.VISIBLE);
			}
		}

		// 缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 刷新缓存大小
		if (cacheSizeText != null) {
			// cacheSizeText is set only in onCreateView, so this refresh waits for it; each later
			// resume measures the app directory again.
			DecimalFormat df = new DecimalFormat("#0.0");
			cacheSize = df.format(FileUtil.getDirSizeMb(new File(AppPaths.appDir)));
			cacheSizeText.setText(new StringBuilder().append(cacheSize).append("m").toString());
		}
	}

}
