/*
 * Watches a message's exit animation. When the animation ends, it detaches a custom view from its
 * parent, or only hides a built-in one.
 */
package com.app.toast;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * Takes a message's view off the screen once its out animation ends.
 */
final class OutAnimationListener implements Animation.AnimationListener {
	private final AppMsg msg;

	OutAnimationListener(AppMsg msg) {
		this.msg = msg;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		View view = msg.getView();
		if (msg.isCustomView()) {
			// The null check covers a custom view that was already detached before the animation
			// finished.
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		} else {
			view.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
