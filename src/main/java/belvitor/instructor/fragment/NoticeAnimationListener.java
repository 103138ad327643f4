/*
 * Completes the banner title swap. When the fade-out started by NoticePageListener ends, it sets
 * the title of the notice at the selected position and fades the title back in over 200 ms.
 */
package belvitor.instructor.fragment;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

final class NoticeAnimationListener implements Animation.AnimationListener {
	
	final NoticePageListener pageListener;
	private final int position;
	
	NoticeAnimationListener(NoticePageListener noticePageListener, int pagePosition) {
		
		pageListener = noticePageListener;
		position = pagePosition;
	}
	
	public void onAnimationEnd(Animation animation) {
		// Reads the notices list at the moment the fade-out ends, not at the moment the page was
		// selected.
		pageListener.home.titleView.setText(pageListener.home.notices.get(position).getTitle());
		AlphaAnimation animation2 = new AlphaAnimation(0.0f, 1.0f);
		animation2.setDuration(200);
		animation2.setInterpolator(new AccelerateInterpolator());
		pageListener.home.titleView.startAnimation(animation2);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
