/*
 * Handles a tap on a row of the my-replies list. It recolours that row's message text and opens
 * MessageDetailActivity, passing the tapped Comment as the "comment" extra.
 */
package belvitor.instructor.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import belvitor.app.wq.R;
import belvitor.instructor.entity.Comment;
import belvitor.instructor.ui.MessageDetailActivity;

final class CommentItemClickListener implements AdapterView.OnItemClickListener {
	
	final MyReplyFragment fragment;

	CommentItemClickListener(MyReplyFragment myReplyFragment) {
		
		fragment = myReplyFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		((TextView)view.findViewById(R.id.message_content)).setTextColor(fragment.getResources().getColor(R.color.light_black));
		Intent intent = new Intent();
		intent.setClass(fragment.context, MessageDetailActivity.class);
		// The list position is one ahead of the adapter index, so position 1 opens comment 0.
		intent.putExtra("comment", (Comment)fragment.adapter.getItem(position-1));
		fragment.context.startActivity(intent);
	}
}
