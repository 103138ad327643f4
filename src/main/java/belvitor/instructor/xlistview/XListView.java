/*
 * ListView that adds a pull-down header and a load-more footer around the caller's adapter. It
 * keeps its own scroll listener and forwards events to the one set by the caller. onTouchEvent
 * grows the header while the first position is visible and the gesture pulls down. On release it
 * either starts a refresh, keeping the header at full height, or collapses the header. Load-more
 * starts from a footer click, or when scrolling stops with the last row visible, but only while
 * enabled and not already loading. Callers end each state with stopRefresh or stopLoadMore.
 */
package belvitor.instructor.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import belvitor.app.wq.R;

/**
 * 带下拉刷新和加载更多的ListView。
 * 头部（下拉刷新行，含上次更新时间）在构造时加入，位于位置0；底部（加载更多行）在第一次setAdapter时加入。
 * 所以没有数据时getCount()为2。头部被拖过自身高度后松手触发onRefresh；
 * 允许加载更多时，点击底部或滚动停在底部触发onLoadMore。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * 手指移动距离与头部增高的比例，拖起来有阻力感
	 */
	private static final float OFFSET_RATIO = 1.8f;

	/**
	 * 上一次触摸事件的纵坐标，-1表示本次手势还没有记录
	 */
	private float lastY = -1;
	/**
	 * 本次手势是否在拖动头部
	 */
	private boolean draggingHeader = false;

	private OnScrollListener userScrollListener;
	private XListViewListener listener;

	// 头部
	private View headerView;
	private View headerContainer;
	private View headerContent;
	private TextView headerHint;
	private TextView headerTime;
	private ProgressBar headerProgress;
	/**
	 * 头部内容的完整高度，拖过它松手就刷新
	 */
	private int headerHeight;
	private boolean pullRefreshEnabled = true;
	private boolean refreshing = false;

	// 底部
	private View footerView;
	private View footerContent;
	private TextView footerHint;
	private ProgressBar footerProgress;
	private boolean footerAdded = false;
	private boolean pullLoadEnabled = false;
	private boolean loadingMore = false;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// super is used because the override below only stores the caller's listener; without this
		// call the list would get no scroll callbacks of its own.
		super.setOnScrollListener(this);
		LayoutInflater inflater = LayoutInflater.from(context);

		// 头部：中间一层的高度就是露出的高度，开始时为0
		headerView = inflater.inflate(R.layout.xlistview_header, this, false);
		headerContainer = headerView.findViewById(R.id.xlistview_header_container);
		headerContent = headerView.findViewById(R.id.xlistview_header_content);
		headerHint = (TextView) headerView.findViewById(R.id.xlistview_header_hint);
		headerTime = (TextView) headerView.findViewById(R.id.xlistview_header_time);
		headerProgress = (ProgressBar) headerView.findViewById(R.id.xlistview_header_progress);
		// This is read from the inflated layout params, so the content's layout height in the XML
		// sets the refresh threshold.
		headerHeight = headerContent.getLayoutParams().height;
		setHeaderVisibleHeight(0);
		// Not selectable, so the header row never takes clicks or selection.
		addHeaderView(headerView, null, false);

		// 底部：内容隐藏时整行高度为0
		footerView = inflater.inflate(R.layout.xlistview_footer, this, false);
		footerContent = footerView.findViewById(R.id.xlistview_footer_content);
		footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.xlistview_footer_progress);
		// With the content gone the footer row has zero height, which keeps load-more invisible
		// while disabled.
		footerContent.setVisibility(View.GONE);
		footerView.setOnClickListener(new FooterClickListener(this));
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部只加一次，重复setAdapter不会多出底部
		if (!footerAdded) {
			footerAdded = true;
			// The footer is added before super.setAdapter, so the list wraps the adapter with both
			// header and footer.
			addFooterView(footerView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	/**
	 * 开启或关闭下拉刷新，关闭时头部内容不可见且不能拖出
	 */
	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
		headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * 开启或关闭加载更多，同时结束正在进行的加载状态
	 */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		// Clears loadingMore, so the next trigger can start a new load even if the previous one
		// never ended.
		loadingMore = false;
		footerProgress.setVisibility(View.GONE);
		footerHint.setText(R.string.xlistview_footer_hint_normal);
		footerContent.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/**
	 * 结束刷新，收起头部
	 */
	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			setHeaderVisibleHeight(0);
		}
		// The hint and progress are reset even when no refresh was running.
		headerProgress.setVisibility(View.GONE);
		headerHint.setText(R.string.xlistview_header_hint_normal);
	}

	/**
	 * 结束加载更多，底部恢复为“查看更多”
	 */
	public void stopLoadMore() {
		if (loadingMore) {
			loadingMore = false;
			footerProgress.setVisibility(View.GONE);
			footerHint.setText(R.string.xlistview_footer_hint_normal);
		}
	}

	/**
	 * 设置头部显示的上次更新时间
	 */
	public void setRefreshTime(String time) {
		headerTime.setText(getContext().getString(R.string.xlistview_header_time, time));
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// 自己要监听滚动，调用者的监听器在回调里转发
		userScrollListener = l;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			// 按下事件可能被子视图消费，第一次见到的事件作为起点
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			draggingHeader = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// The delta is measured from the previous event, not from the press, so each move adds
			// only its own step.
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header may change only when position 0, the header, is visible and one of these
			// holds: the gesture already belongs to it, it is already open, or this step moves
			// down.
			if (pullRefreshEnabled && getFirstVisiblePosition() == 0
					&& (draggingHeader || getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				if (!draggingHeader) {
					// 从这里起整个手势归头部，取消列表自己的点击和长按
					draggingHeader = true;
					// Sent once per gesture, when draggingHeader first becomes true.
					cancelListTouch(ev);
				}
				// A 90px downward step adds 90 / 1.8 = 50px. Upward steps shrink the header,
				// clamped at 0 by setHeaderVisibleHeight.
				setHeaderVisibleHeight((int) (getHeaderVisibleHeight() + deltaY / OFFSET_RATIO));
				if (!refreshing) {
					headerHint.setText(getHeaderVisibleHeight() > headerHeight
							? R.string.xlistview_header_hint_ready
							: R.string.xlistview_header_hint_normal);
				}
				// Keeps the list pinned to the top while the header changes height.
				setSelection(0);
				// Consumed, so ListView does not scroll during the drag.
				return true;
			}
			break;
		default:
			// 抬起或取消
			lastY = -1;
			if (draggingHeader) {
				draggingHeader = false;
				// With headerHeight 60, releasing at 75 starts a refresh and settles at 60, while
				// releasing at 40 just collapses to 0.
				if (!refreshing && getHeaderVisibleHeight() > headerHeight) {
					startRefresh();
				}
				// While a refresh is already running, a new drag also snaps back to full height
				// rather than closing.
				setHeaderVisibleHeight(refreshing ? headerHeight : 0);
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚动停下时底部已露出，就加载更多
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
			startLoadMore();
		}
		if (userScrollListener != null) {
			userScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		if (userScrollListener != null) {
			userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	private void startRefresh() {
		refreshing = true;
		headerHint.setText(R.string.xlistview_loading);
		headerProgress.setVisibility(View.VISIBLE);
		if (listener != null) {
			listener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Guards both triggers: a footer click during a load does nothing, and a disabled list
		// never calls onLoadMore.
		if (!pullLoadEnabled || loadingMore) {
			return;
		}
		loadingMore = true;
		footerHint.setText(R.string.xlistview_loading);
		footerProgress.setVisibility(View.VISIBLE);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	/**
	 * 给ListView一个取消事件，免得拖动头部后松手被当成点击
	 */
	private void cancelListTouch(MotionEvent ev) {
		// A copy is used so the original event keeps its action for the rest of onTouchEvent; the
		// copy is recycled right after.
		MotionEvent cancel = MotionEvent.obtain(ev);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		// Calling super sends the cancel straight to ListView without re-entering this class's
		// header logic.
		super.onTouchEvent(cancel);
		cancel.recycle();
	}

	private int getHeaderVisibleHeight() {
		// The container's layout height is the only record of how far the header is open.
		return headerContainer.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
		// Negative values clamp to 0, so dragging up past closed just keeps the header hidden.
		params.height = Math.max(height, 0);
		headerContainer.setLayoutParams(params);
	}

	/**
	 * 点击底部加载更多
	 */
	private static final class FooterClickListener implements OnClickListener {
		private final XListView listView;

		FooterClickListener(XListView listView) {
			this.listView = listView;
		}

		@Override
		public void onClick(View v) {
			// Same path as the scroll trigger, including the enabled and already-loading checks.
			listView.startLoadMore();
		}
	}
}
