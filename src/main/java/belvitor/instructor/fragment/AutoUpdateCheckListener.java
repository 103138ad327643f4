/*
 * Stores the auto-update switch state as a string preference each time the switch in
 * SettingFragment is toggled.
 */
package belvitor.instructor.fragment;

import android.widget.CompoundButton;

import belvitor.instructor.util.PreferenceUtil;

class AutoUpdateCheckListener implements CompoundButton.OnCheckedChangeListener {

    final SettingFragment owner;

    AutoUpdateCheckListener(SettingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        // Reads the switch itself rather than the flag argument: checked writes "0" and unchecked
        // writes "1".
        if (owner.autoUpdateSwitch.isChecked())
            PreferenceUtil.putString(owner.context, "auto_update", "0");
        else
            PreferenceUtil.putString(owner.context, "auto_update", "1");
    }
}
