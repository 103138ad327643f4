/*
 * Handles the home screen's retry button by calling HomeFragment's two loaders and LoginHelper.
 */
package belvitor.instructor.fragment;

import android.view.View;

import belvitor.instructor.util.LoginHelper;

final class HomeRefreshClickListener implements View.OnClickListener {
	
	final HomeFragment home;
	
	HomeRefreshClickListener(HomeFragment homeFragment) {
		
		home = homeFragment;
	}
	
	@Override
	public void onClick(View v) {
        // The retry button reloads news page 1 and the notices, and tries an automatic login.
        home.loadNews(1, true);
        home.loadNotices();
        LoginHelper.autoLogin(home.context);
    }
}
