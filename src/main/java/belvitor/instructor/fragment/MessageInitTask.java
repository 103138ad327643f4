/*
 * A Runnable posted by FragmentMessage that, when run, passes the fragment's cached root view to
 * initViews.
 */
package belvitor.instructor.fragment;

import android.view.View;

final class MessageInitTask implements Runnable {
	
	final FragmentMessage message;
	
	MessageInitTask(FragmentMessage fragmentMessage) {
		
		message = fragmentMessage;
	}

	public void run() {
		View view = message.rootView;
		// Sets up the pager in the fragment's view.
		message.initViews(view);
	}
}
