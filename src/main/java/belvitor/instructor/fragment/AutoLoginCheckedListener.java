/*
 * Saves the auto-login switch to preferences: checked stores "0" and unchecked stores "1", which
 * is the value SettingFragment reads back to turn the switch off.
 */
package belvitor.instructor.fragment;

import android.widget.CompoundButton;

import belvitor.instructor.util.PreferenceUtil;

class AutoLoginCheckedListener implements CompoundButton.OnCheckedChangeListener {
	AutoLoginCheckedListener(SettingFragment settingFragment) {
		this.fragment=settingFragment;
	}
	final SettingFragment fragment;
	/**
	 * Reads the fragment's auto-login switch itself, not the isChecked argument.
	 */
	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// 检查自动登陆
		if (fragment.autoLoginSwitch.isChecked()) {
			PreferenceUtil.putString(fragment.context, "auto_login", "0");
		} else {
			PreferenceUtil.putString(fragment.context, "auto_login", "1");
		}
	}
}
