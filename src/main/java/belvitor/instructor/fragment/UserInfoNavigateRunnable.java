/*
 * Delayed step of MainLeftFragment. It switches the main area to a new UserInfoFragment, shows the
 * user's name as the title and moves the selection highlight from the previous entry to the head
 * image.
 */
package belvitor.instructor.fragment;

import belvitor.instructor.config.MyApplication;
import belvitor.instructor.ui.MainActivity;

/**
 * Posted only after a head tap by a logged-in user, so currentUser is taken as non-null here.
 */
final class UserInfoNavigateRunnable implements Runnable {

	final MainLeftFragment fragment;
	
    UserInfoNavigateRunnable(MainLeftFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
	public final void run() {
		// A new instance is created on every run, so the profile always starts again from page 1.
		fragment.currentFragment = new UserInfoFragment();
		// This runs after a delay, so the fragment may no longer be attached.
		if(fragment.getActivity() != null)
			((MainActivity) fragment.getActivity()).showFragment(fragment.currentFragment);
		fragment.titleView.setText(MyApplication.currentUser.getName());
		fragment.selectedLayout.setSelected(false);
		// headImage is a static field of MainLeftFragment. The old selection is cleared before it
		// is replaced, so only one entry stays highlighted.
		fragment.selectedLayout = MainLeftFragment.headImage;
		fragment.selectedLayout.setSelected(true);
	}

}
