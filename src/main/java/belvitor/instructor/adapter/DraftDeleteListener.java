/*
 * Deletes one draft when its row's delete button is clicked: the draft id is parsed from the row's
 * id text view, removed from storage through DraftService, then the item at the captured position
 * is dropped from the adapter list.
 */
package belvitor.instructor.adapter;

import android.view.View;

import belvitor.instructor.service.DraftService;

final class DraftDeleteListener implements View.OnClickListener {
		private final DraftViewHolder holder;
		private final int pos;
		final DraftsAdapter owner;

		DraftDeleteListener(DraftsAdapter owner,DraftViewHolder holder,int pos) {
			this.owner=owner;
			this.holder = holder;
			this.pos = pos;
		}

		@Override
		public void onClick(View view) {
			//调用DraftService的功能删除草稿
			new DraftService(owner.context).deleteDraft(Long.parseLong(holder.idView.getText().toString()));
			owner.drafts.remove(pos);
			owner.notifyDataSetChanged();
		}
	}
