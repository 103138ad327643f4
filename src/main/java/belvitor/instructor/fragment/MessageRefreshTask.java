package belvitor.instructor.fragment;

import android.view.View;

final class MessageRefreshTask implements Runnable {
	
	final FragmentMessage message;
	
	MessageRefreshTask(FragmentMessage fragmentMessage) {
		
		message = fragmentMessage;
	}

	public void run() {
		View view = message.rootView;
		// Delegates to access$3900 with the given FragmentMessage.
		FragmentMessage.access$3900(message);
	}
}
