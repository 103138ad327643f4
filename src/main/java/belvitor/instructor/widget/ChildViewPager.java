/*
 * ViewPager that claims the touch gesture from its parent on press and hands it back once the
 * movement becomes mainly vertical. A release within the touch slop of the press point counts as a
 * tap. Taps go to the NoticeActionListener set through setNoticeActionListener; with none set, a
 * tap does nothing extra.
 */
package belvitor.instructor.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 放在可滚动父视图（首页新闻列表的头部）里的ViewPager。
 * 横向滑动时不让父视图抢走事件，纵向滑动交还父视图；轻点时回调 NoticeActionListener。
 */
public class ChildViewPager extends ViewPager {

	private NoticeActionListener noticeActionListener;
	private final int touchSlop;
	private float downX;
	private float downY;

	public ChildViewPager(Context context) {
		this(context, null);
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setNoticeActionListener(NoticeActionListener listener) {
		noticeActionListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			// This request is made on every press, so the parent cannot intercept a horizontal
			// swipe before the pager sees it.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - downX);
			float dy = Math.abs(ev.getY() - downY);
			// 纵向为主的滑动交给父视图滚动或下拉刷新
			if (dy > touchSlop && dy > dx) {
				// With a slop of 16, moving 5 sideways and 30 down releases the parent. Moving 30
				// sideways and 20 down keeps it blocked.
				getParent().requestDisallowInterceptTouchEvent(false);
			}
			break;
		case MotionEvent.ACTION_UP:
			// 没有移动过就是轻点
			if (Math.abs(ev.getX() - downX) < touchSlop
					&& Math.abs(ev.getY() - downY) < touchSlop
					&& noticeActionListener != null) {
				noticeActionListener.onNoticeClick();
			}
			break;
		default:
			break;
		}
		// The pager still receives every event, so paging works after taps and swipes alike.
		return super.onTouchEvent(ev);
	}
}
