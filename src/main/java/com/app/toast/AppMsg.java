/*
 * Builds a short banner message for an activity and hands it to that activity's MsgQueue, which
 * attaches, animates and later removes its view. make inflates app_msg with the style's background
 * and the given text. show only enqueues, so the message appears once the queue reaches it.
 * MsgQueue reads the priority, the duration and the two animations directly.
 */
package com.app.toast;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import belvitor.app.wq.R;

public final class AppMsg {
	private final Activity activity;
	private View view;
	/**
	 * Left null unless withSlideAnimation runs; MsgQueue.enqueue fills any null one with a fade.
	 */
	Animation inAnimation, outAnimation;

	/**
	 * Milliseconds the view stays up; -1 tells MsgQueue to leave it until it is removed.
	 */
	private int durationMs = 1600; 
	/**
	 * Higher values leave MsgQueue's pending queue first.
	 */
	int priority = 0;

	private ViewGroup.LayoutParams layoutParams;
	private boolean customView;
	private ViewGroup parentView;

	private AppMsg(Activity activity) {
		this.activity = activity;
	}

	/**
	 * CONFIRM and INFO last 1600 ms and ALERT lasts 5000 ms, each with its own background color.
	 */
	public static final Style CONFIRM = new Style(1600, R.color.confirm);
	public static final Style INFO = new Style(1600, R.color.info);
	public static final Style ALERT = new Style(5000, R.color.alert);

	public static AppMsg make(Activity activity, CharSequence text, Style style) {
		LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.app_msg, null);
		AppMsg appMsg = new AppMsg(activity);
		view.setBackgroundResource(style.background);
		TextView textView = (TextView) view.findViewById(android.R.id.message);
		textView.setText(text);
		appMsg.view = view;
		appMsg.durationMs = style.duration;
		appMsg.customView = true;
		return appMsg;
	}

	public final void show() {
		MsgQueue.getInstance(activity).enqueue(this);
	}

	public final boolean isShowing() {
		if (customView) {
			// For views from make this means attached to a parent, which MsgQueue does on display.
			return view != null && view.getParent() != null;
		} else {
			return view.getVisibility() == View.VISIBLE;
		}
	}

	public final Activity getActivity() {
		return activity;
	}

	public final View getView() {
		return view;
	}

	public final int getDuration() {
		return durationMs;
	}

	public final ViewGroup.LayoutParams getLayoutParams() {
		if (layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		return layoutParams;
	}

	public final boolean isCustomView() {
		return customView;
	}

	public final AppMsg withSlideAnimation() {
		// Must run before show, since enqueue only fills animations that are still null.
		this.inAnimation = AnimationUtils.loadAnimation(activity, android.R.anim.slide_in_left);
		this.outAnimation = AnimationUtils.loadAnimation(activity, android.R.anim.slide_out_right);
		return this;
	}

	public final void setTopPriority() {
		this.priority = Integer.MAX_VALUE;
	}

	public final ViewGroup getParentView() {
		return parentView;
	}

	/**
	 * How long a message shows and its background colour resource.
	 */
	public static class Style {
		final int duration;
		final int background;

		public Style(int duration, int background) {
			this.duration = duration;
			this.background = background;
		}
	}
}
