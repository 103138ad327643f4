/*
 * Deferred task that, when run, passes a CollectFragment and its rootView to
 * CollectFragment.bindRootView.
 */
package belvitor.instructor.fragment;

/**
 * 延迟加载
 */
final class DelayedLoadRunnable implements Runnable{
	DelayedLoadRunnable(CollectFragment fragment) {
		this.owner=fragment;
	}
	final CollectFragment owner;
	@Override
	public final void run() {
		CollectFragment.bindRootView(owner, owner.rootView);
	}
}
