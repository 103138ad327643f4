/*
 * Task that does nothing when run; SettingFragment posts it 400 ms after it first inflates its
 * view.
 */
package belvitor.instructor.fragment;

final class EmptyRunnable implements Runnable{
	EmptyRunnable(SettingFragment fragment) {
		this.fragment =fragment;
	}
	
	final SettingFragment fragment;
	public final void run() {}
	
}
