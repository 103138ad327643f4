/*
 * Handles the rotation task's messages by smoothly moving the notice pager to the page in
 * noticeIndex, on the handler's looper thread.
 */
package belvitor.instructor.fragment;

import android.os.Handler;
import android.os.Message;

final class HomeHandler extends Handler {
	
	final HomeFragment home;
	
	HomeHandler(HomeFragment homeFragment) {

		home = homeFragment;
	}

	@Override
	public void handleMessage(Message msg) {
        home.viewPager.setCurrentItem(home.noticeIndex, true);
    }
}
