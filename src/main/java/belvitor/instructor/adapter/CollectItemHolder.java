package belvitor.instructor.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Item框架
 * 
 */
final class CollectItemHolder {			
	TextView titleView;
	TextView timeView;
	ImageView icon;
	Button actionButton;
	final TeacherAdapter owner;

	/**
	 * Row view cache tied to the TeacherAdapter that creates it. The caller fills the fields.
	 */
	CollectItemHolder(TeacherAdapter owner) {
		this.owner=owner;
	}
}
