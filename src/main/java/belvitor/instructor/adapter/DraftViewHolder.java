/*
 * Caches the views of one draft row, including the id and picture-list text views that
 * DraftDeleteListener and DraftTouchListener read back as the draft's data.
 */
package belvitor.instructor.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

final class DraftViewHolder {
	public TextView titleView;
	public TextView timeView;
	public TextView idView;
	public TextView picListView;
	public View contentView;
	public View actionView;
	public HorizontalScrollView scrollView;
	public Button deleteButton;
	public TextView contentText;
	final DraftsAdapter owner;
	
	DraftViewHolder(DraftsAdapter owner) {
		this.owner=owner;
	}
}
