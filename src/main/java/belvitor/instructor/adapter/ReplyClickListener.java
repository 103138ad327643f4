/*
 * Prepares a reply when a comment row is clicked: the tapped comment's author id and name go into
 * NewsDetailActivity's static reply fields, the shared reply input is made visible, focused and
 * given that name as its hint, and the soft keyboard is requested for it.
 */
package belvitor.instructor.adapter;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import belvitor.instructor.ui.NewsDetailActivity;

final class ReplyClickListener implements View.OnClickListener {
	private final int pos;
	final CommentAdapter owner;

	ReplyClickListener(CommentAdapter owner,int pos) {
		this.owner=owner;
		this.pos = pos;
	}

	@Override
	public void onClick(View arg0) {
		NewsDetailActivity.replyAuthorId=owner.comments.get(pos).getAuthorId();
		NewsDetailActivity.replyAuthorName=owner.comments.get(pos).getAuthorName();
		// The input's layout is hidden after a sent comment, so it is shown again here.
		((View) owner.replyInput.getParent()).setVisibility(View.VISIBLE);
		// Focus in touch mode is enabled before requestFocus so the input can take focus after a
		// touch.
		owner.replyInput.setFocusableInTouchMode(true);
		owner.replyInput.requestFocus();
		owner.replyInput.setFocusable(true);// 获取焦点
		owner.replyInput.setHint("回复："+ owner.comments.get(pos).getAuthorName());
		InputMethodManager imm = (InputMethodManager) owner.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		 imm.showSoftInput(owner.replyInput, InputMethodManager.SHOW_IMPLICIT);// 显示软键盘
	}
}
