package belvitor.instructor.xlistview;

/**
 * XListView的回调：下拉刷新与加载更多。
 */
public interface XListViewListener {

	/**
	 * 头部下拉超过其高度后松手时调用
	 */
	void onRefresh();

	/**
	 * 点击底部或滚动到底部（已允许加载更多时）调用
	 */
	void onLoadMore();
}
