/*
 * Mirrors the collected-news touch handling for draft rows: the down x is kept in the adapter and
 * a move under 10 pixels at the up event counts as a tap. A tap greys the title and opens
 * DraftsEditActivity through DraftsFragment.current, passing the id, title, content and picture
 * list read as strings from the row's text views. Every up event then snaps the row's scroll view
 * closed or open to the action button's width.
 */
package belvitor.instructor.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import belvitor.instructor.fragment.DraftsFragment;
import belvitor.instructor.ui.DraftsEditActivity;

final class DraftTouchListener implements View.OnTouchListener {
	private final DraftViewHolder holder;
	final DraftsAdapter owner;
	
	DraftTouchListener(DraftsAdapter owner,
			DraftViewHolder holder) {
		this.owner=owner;
		this.holder = holder;
		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean result = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			
			//保存第一个x坐标
			owner.downX = (int) event.getX();
			break;
		case MotionEvent.ACTION_UP:

			//保存手指抬起时候的x坐标
			owner.upX=(int) event.getX();
			
			// 根据ViewHolder,获取slide的scrollX,左滑时scrollX>0,或者右滑时scrollX=0
			DraftViewHolder holder_ = (DraftViewHolder) v.getTag();
			int scrollx = holder_.scrollView.getScrollX();

			// 屏幕滑动宽度限制,获取actionButton的宽度
			int actionw = holder_.actionView.getWidth();
			
			//如果点击的话是滑动"0"的距离，此时让它跳转
			if(Math.abs(owner.upX-owner.downX)<10){
				this.holder.titleView.setTextColor(Color.GRAY);
				// Values come from the bound text views rather than the list, so the editor gets
				// what the row displays, including the picture list's toString text.
				String id = this.holder.idView.getText().toString();
				String title = this.holder.titleView.getText().toString();
				String content = this.holder.contentText.getText().toString();
				String picList = this.holder.picListView.getText().toString();
				
				Intent intent = new Intent();
				intent.putExtra("id", id);
				intent.putExtra("title", title);
				intent.putExtra("content", content);
				intent.putExtra("piclist", picList);
				
				intent.setClass(owner.context, DraftsEditActivity.class);
				
				DraftsFragment.current.startActivity(intent);
			}

			if (scrollx < actionw / 2) {
				holder_.scrollView.smoothScrollTo(0, 0);
			}else {
				holder_.scrollView.smoothScrollTo(actionw, 0);
			}				

			break;
		}
		// Returns false for both down and up, so the event is not marked as consumed here.
		return result;
	}


}
