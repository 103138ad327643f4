/*
 * Listener for the auto-update switch in SettingFragment; all of its behaviour comes from
 * AutoUpdateCheckListener.
 */
package belvitor.instructor.fragment;

/**
 * 在线更新监听器
 */
final class AutoUpdateSwitchListener extends AutoUpdateCheckListener{
	AutoUpdateSwitchListener(SettingFragment settingFragment) {
		super(settingFragment);
		this.fragment=settingFragment;
	}
	final SettingFragment fragment;
}
