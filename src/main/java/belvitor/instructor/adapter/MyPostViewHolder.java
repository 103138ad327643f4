/*
 * Caches the title, time and content text views of one row.
 */
package belvitor.instructor.adapter;

import android.widget.TextView;

/**
 * @注释 公告信息视图持有者
 */
final class MyPostViewHolder {
	public TextView title;
	public TextView time;
	public TextView content;
}
