package belvitor.instructor.widget;

/**
 * 通知滚动栏（ChildViewPager）的点击回调。
 */
public interface NoticeActionListener {

	/**
	 * 轻点当前通知时调用
	 */
	void onNoticeClick();
}
