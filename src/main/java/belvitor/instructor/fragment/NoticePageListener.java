/*
 * Reacts to banner page changes. It records the new page in noticeIndex, fades the title out so
 * NoticeAnimationListener can fade the new one in, and moves the focused dot.
 */
package belvitor.instructor.fragment;

import android.support.v4.view.ViewPager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import belvitor.app.wq.R;

final class NoticePageListener implements ViewPager.OnPageChangeListener {
	
	final HomeFragment home;
	private int lastPosition;

	NoticePageListener(HomeFragment homeFragment) {
		
		home = homeFragment;
		lastPosition = 0;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(final int position) {
		// Storing the index here makes automatic rotation continue from a page the user swiped to.
		home.noticeIndex = position;
		Animation animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(200);
		animation.setInterpolator(new DecelerateInterpolator());
		animation.setAnimationListener(new NoticeAnimationListener(this, position));
		home.titleView.startAnimation(animation);
		// lastPosition starts at 0, matching the first page. The dots are indexed by page
		// position.
		home.dots.get(lastPosition).setBackgroundResource(R.drawable.dot_normal);
		home.dots.get(position).setBackgroundResource(R.drawable.dot_focused);
		lastPosition = position;
	}
}
