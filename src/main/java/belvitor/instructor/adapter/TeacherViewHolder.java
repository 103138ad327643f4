/*
 * Holds the name, introduction, icon and action button views of one user row, along with the
 * TeacherAdapter the row belongs to.
 */
package belvitor.instructor.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Item框架
 * 
 */
final class TeacherViewHolder {			
	TextView nameView;
	TextView introView;
	ImageView icon;
	Button actionButton;
	final TeacherAdapter owner;

	/**
	 * Row view cache tied to the TeacherAdapter that creates it. The caller fills the fields.
	 */
	TeacherViewHolder(TeacherAdapter owner) {
		this.owner=owner;
	}
}
