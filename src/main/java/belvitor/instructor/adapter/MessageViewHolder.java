/*
 * Caches the four text views of one message row; MessageAdapter stores it as the row's tag and
 * reuses it for recycled rows.
 */
package belvitor.instructor.adapter;

import android.widget.TextView;

final class MessageViewHolder {
		public TextView authorView;
		public TextView titleView;
		public TextView timeView;
		public TextView contentView;
		final MessageAdapter owner;

		MessageViewHolder(MessageAdapter owner) {
			this.owner=owner;
		}
	}
