/*
 * Caches the views of one collected-news row; CollectAdapter stores it as the row view's tag and
 * CollectTouchListener reads the scroll view and action view back from that tag.
 */
package belvitor.instructor.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

final class CollectViewHolder {
	public TextView titleView;
	public TextView timeView;
	public ImageView avatarView;
	public View contentView;
	public View actionView;
	public HorizontalScrollView scrollView;
	public Button collectButton;
	public TextView contentText;
	public TextView authorView;
	 final CollectAdapter owner;
	
	CollectViewHolder(CollectAdapter owner) {
		this.owner=owner;
	}
}
