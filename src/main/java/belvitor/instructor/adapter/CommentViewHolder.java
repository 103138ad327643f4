/*
 * Holds the views of one comment row; CommentAdapter creates a new one for each row it builds and
 * fills it from the inflated layout.
 */
package belvitor.instructor.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 回复的ViewHolder
 * 
 */
final class CommentViewHolder {
		 LinearLayout layout;
		 TextView authorView;
		 TextView timeView;
		 TextView contentView;
		 TextView replyNameView;
		 TextView replyView;
		 final CommentAdapter owner;
		 
		 CommentViewHolder(CommentAdapter owner) {
			this.owner=owner;
		}
	}
