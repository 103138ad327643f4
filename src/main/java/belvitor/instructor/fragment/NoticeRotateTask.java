/*
 * Runs on the scheduler thread at each tick. It advances noticeIndex in a cycle and asks
 * pagerHandler to move the pager on the UI thread.
 */
package belvitor.instructor.fragment;

final class NoticeRotateTask implements Runnable {
	
	final HomeFragment home;

	NoticeRotateTask(HomeFragment homeFragment) {
		
		home = homeFragment;
	}

	public void run() {
		synchronized (home.viewPager) {
			// notices not loaded yet: skip this tick
			if (home.notices == null || home.notices.isEmpty()) {
				return;
			}
			// Wraps back to the first page: with 3 notices, index 2 becomes 0.
			home.noticeIndex = (home.noticeIndex + 1) % home.notices.size();
			home.pagerHandler.obtainMessage().sendToTarget();
		}
	}
}
