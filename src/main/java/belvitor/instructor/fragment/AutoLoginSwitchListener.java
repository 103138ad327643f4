/*
 * Listener for the auto-login switch in SettingFragment; all of its behaviour comes from
 * AutoLoginCheckedListener.
 */
package belvitor.instructor.fragment;

/**
 * 自动登录监听器
 *
 */
final class AutoLoginSwitchListener extends AutoLoginCheckedListener{
	AutoLoginSwitchListener(SettingFragment settingFragment) {
		super(settingFragment);
		fragment2=settingFragment;
	}
	final SettingFragment fragment2;
}
