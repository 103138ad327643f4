/*
 * Item-click handler for ReplyMeFragment's list of replies. A tap on a reply row turns its message
 * text to the read colour and starts MessageDetailActivity with that reply as the "comment" extra.
 * It reads the fragment's adapter and context directly, so both must be set before the list can be
 * tapped.
 */
package belvitor.instructor.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import belvitor.app.wq.R;
import belvitor.instructor.entity.Comment;
import belvitor.instructor.ui.MessageDetailActivity;

/**
 * Opens a reply addressed to me in MessageDetailActivity and greys the tapped row.
 */
final class ReplyMeItemClickListener implements AdapterView.OnItemClickListener {

	final ReplyMeFragment fragment;

	ReplyMeItemClickListener(ReplyMeFragment replyMeFragment) {
		fragment = replyMeFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the list header; the footer comes after the replies.
		if (position < 1 || position > fragment.adapter.getCount())
			return;
		((TextView) view.findViewById(R.id.message_content)).setTextColor(fragment.getResources().getColor(R.color.light_black));
		Intent intent = new Intent();
		intent.setClass(fragment.context, MessageDetailActivity.class);
		// The adapter index is one less than the list position because of the header row, so
		// position 1 maps to item 0.
		intent.putExtra("comment", (Comment) fragment.adapter.getItem(position - 1));
		fragment.context.startActivity(intent);
	}
}
