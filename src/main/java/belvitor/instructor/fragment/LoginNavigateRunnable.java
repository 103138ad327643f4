/*
 * Opens LoginActivity from the fragment's activity; ToolboxClickListener posts it 400 ms after
 * asking MainActivity to close the drawer.
 */
package belvitor.instructor.fragment;

import android.content.Intent;

import belvitor.instructor.ui.LoginActivity;

final class LoginNavigateRunnable implements Runnable {

	final MainLeftFragment fragment;
	
    LoginNavigateRunnable(MainLeftFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
	public final void run() {
    	Intent loginIntent = new Intent();
        loginIntent.setClass(fragment.getActivity(), LoginActivity.class);
        fragment.startActivity(loginIntent);
	}

}
