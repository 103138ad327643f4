/*
 * Shows AppMsg views one at a time per activity through messages on this Handler. enqueue adds to
 * a priority queue, and scheduleNext posts a display for the head, or rechecks after its full show
 * time while it is up. Display attaches, animates and times the view. Removal animates it out and
 * posts the next step, so the queue drives itself.
 */
package com.app.toast;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import belvitor.instructor.util.DisplayUtil;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.WeakHashMap;

final class MsgQueue extends Handler implements Comparator<AppMsg> {
	private static final int MSG_DISPLAY_NEXT = 794631;
	private static final int MSG_DISPLAY = -1040157475;
	private static final int MSG_REMOVE = -1040155167;
	/**
	 * Ordered by this class's compare, with the highest priority at the head; equal priorities
	 * come out in no set order.
	 */
	private final Queue<AppMsg> pendingQueue = new PriorityQueue<AppMsg>(1, this);
	/**
	 * Holds messages with duration -1 after display, so removal and activity cleanup can still
	 * find them.
	 */
	private final Queue<AppMsg> displayedQueue = new LinkedList<AppMsg>();
	/**
	 * One queue per activity; weak keys let an entry go once its activity is collected.
	 */
	private static WeakHashMap<Activity, MsgQueue> instances;
	private static CompatHelper compat;

	private MsgQueue() {
	}

	/**
	 * A queue is a Handler made with no looper argument, so it runs on the looper of the thread
	 * that first asks for it. The compat helper is made once and reused, with register called for
	 * each new queue.
	 */
	static synchronized MsgQueue getInstance(Activity activity) {
		if (instances == null) {
			instances = new WeakHashMap<Activity, MsgQueue>(1);
		}
		MsgQueue queue = instances.get(activity);
		if (queue == null) {
			queue = new MsgQueue();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				if (compat == null) {
					compat = new CompatHelperImpl();
				}
				compat.register(activity.getApplication());
			}
			instances.put(activity, queue);
		}
		return queue;
	}

	/**
	 * If a 1600 ms message with two 300 ms animations is still showing, it is checked again 2200
	 * ms later.
	 */
	private void scheduleNext() {
		if (!pendingQueue.isEmpty()) {
			AppMsg msg = pendingQueue.peek();
			if (!msg.isShowing()) {
				Message message = obtainMessage(MSG_DISPLAY);
				message.obj = msg;
				sendMessage(message);
			} else if (msg.getDuration() != -1) {
				// A duration of -1 keeps the message on screen until it is removed.
				sendMessageDelayed(obtainMessage(MSG_DISPLAY_NEXT), msg.getDuration() + msg.inAnimation.getDuration() + msg.outAnimation.getDuration());
			}
		}
	}

	private static void collectVisible(Collection<AppMsg> source, Collection<AppMsg> target) {
		for (AppMsg msg : source) {
			if (msg.isShowing()) {
				target.add(msg);
			}
		}
	}

	/**
	 * Cancels every queued step of this activity and animates out each message still showing in
	 * either queue, using a set so none is done twice. Then it empties both queues. The next-step
	 * post from each removal then finds an empty queue and does nothing.
	 */
	static synchronized void removeActivity(Activity activity) {
		if (instances == null) {
			return;
		}
		MsgQueue queue = instances.remove(activity);
		if (queue == null) {
			return;
		}

		queue.removeMessages(MSG_DISPLAY_NEXT);
		queue.removeMessages(MSG_DISPLAY);
		queue.removeMessages(MSG_REMOVE);

		Collection<AppMsg> toRemove = new HashSet<AppMsg>();

		collectVisible(queue.pendingQueue, toRemove);
		collectVisible(queue.displayedQueue, toRemove);

		for (AppMsg msg : toRemove) {
			queue.removeMsg(msg);
		}
		queue.pendingQueue.clear();
		queue.displayedQueue.clear();
	}

	/**
	 * Only steps posted with this msg as obj are cancelled; next-step posts carry no obj and stay
	 * queued.
	 */
	private void removeMsg(AppMsg msg) {
		if (pendingQueue.contains(msg) || displayedQueue.contains(msg)) {
			removeMessages(MSG_DISPLAY_NEXT, msg);
			removeMessages(MSG_DISPLAY, msg);
			removeMessages(MSG_REMOVE, msg);
			pendingQueue.remove(msg);
			displayedQueue.remove(msg);
			animateOut(msg);
		}
	}

	private void animateOut(AppMsg msg) {
		// removeMsg has already taken the msg out of both queues, so this call finds nothing and
		// returns.
		removeMsg(msg);
		final View view = msg.getView();
		final ViewGroup viewParent = (ViewGroup) view.getParent();
		if (viewParent != null) {
			msg.outAnimation.setAnimationListener(new OutAnimationListener(msg));
			view.clearAnimation();
			view.startAnimation(msg.outAnimation);
		}
		sendMessage(obtainMessage(MSG_DISPLAY_NEXT));
	}

	final void enqueue(AppMsg msg) {
		pendingQueue.add(msg);
		if (msg.inAnimation == null) {
			msg.inAnimation = AnimationUtils.loadAnimation(msg.getActivity(), android.R.anim.fade_in);
		}
		if (msg.outAnimation == null) {
			msg.outAnimation = AnimationUtils.loadAnimation(msg.getActivity(), android.R.anim.fade_out);
		}
		scheduleNext();
	}

	@Override
	public final int compare(AppMsg lhs, AppMsg rhs) {
		int lhsPriority = lhs.priority;
		int rhsPriority = rhs.priority;
		// The order is reversed: compare(0, Integer.MAX_VALUE) returns 1, so a top-priority
		// message sorts ahead, and comparing instead of subtracting cannot overflow.
		return (lhsPriority < rhsPriority) ? 1 : ((lhsPriority == rhsPriority) ? 0 : -1);
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_DISPLAY: {
			AppMsg appMsg = (AppMsg) msg.obj;
			View view = appMsg.getView();
			if (view.getParent() == null) {
				final ViewGroup parentView = appMsg.getParentView();
				final ViewGroup.LayoutParams layoutParams = appMsg.getLayoutParams();
				if (parentView != null) {
					parentView.addView(view, layoutParams);
				} else {
					appMsg.getActivity().addContentView(view, layoutParams);
				}
			}

			view.clearAnimation();
			
			// The cast needs the attached view to carry FrameLayout.LayoutParams, and the top
			// margin is set again on every display.
			FrameLayout.LayoutParams params=(FrameLayout.LayoutParams) view.getLayoutParams();
			params.topMargin=DisplayUtil.dpToPx(49.0F);
			view.setLayoutParams(params);
			view.startAnimation(appMsg.inAnimation);
			if (view.getVisibility() != View.VISIBLE) {
			view.setVisibility(View.VISIBLE);}
			int duration = appMsg.getDuration();
			 // A timed message stays at the head of pendingQueue until its MSG_REMOVE fires. An
			 // untimed one is polled into displayedQueue, which takes the head to be this message.
			 if (duration != -1) {
				Message hideMessage = obtainMessage(MSG_REMOVE);
				hideMessage.obj = appMsg;
				sendMessageDelayed(hideMessage, duration);
			}
			else {
				displayedQueue.add(pendingQueue.poll());
			}
			break;
		}
		case MSG_REMOVE:
			removeMsg((AppMsg) msg.obj);
			break;
		case MSG_DISPLAY_NEXT:
			scheduleNext();
			break;
		default:
			super.handleMessage(msg);
		}
	}
}
