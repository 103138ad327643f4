/*
 * Turns touches on a collected-news row into either a tap or a slide. The down x is stored in the
 * adapter and compared at the up event; a move under 10 pixels counts as a tap, which greys the
 * title and opens NewsDetailActivity with that News through CollectFragment.instance. On every up
 * event the row's scroll view then snaps either closed or fully open to the action button.
 */
package belvitor.instructor.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import belvitor.instructor.fragment.CollectFragment;
import belvitor.instructor.ui.NewsDetailActivity;


final class CollectTouchListener implements View.OnTouchListener {
			private final int pos;
			private final CollectViewHolder holder;
			final CollectAdapter owner;
			
			CollectTouchListener(CollectAdapter owner,
					CollectViewHolder holder, int pos) {
				this.owner=owner;
				this.holder = holder;
				this.pos = pos;
				
			}

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean result = false;
				switch (event.getAction()) {

				//初始点击的位置
				case MotionEvent.ACTION_DOWN:
					
					//保存第一个x坐标
					owner.downX = (int) event.getX();
					break;
				case MotionEvent.ACTION_UP:
					//保存手指抬起时候的x坐标
					owner.upX=(int) event.getX();
					
					// 根据ViewHolder,获取slide的scrollX,左滑时scrollX>0,或者右滑时scrollX=0
					CollectViewHolder holder_ = (CollectViewHolder) v.getTag();
					int scrollx = holder_.scrollView.getScrollX();

					// 屏幕滑动宽度限制,获取actionButton的宽度
					int actionw = holder_.actionView.getWidth();
					
					//如果点击的话是滑动"0"的距离，此时让它跳转
					if(Math.abs(owner.upX-owner.downX)<10){
						this.holder.titleView.setTextColor(Color.GRAY);
						Intent intent = new Intent();
						intent.setClass(owner.context, NewsDetailActivity.class);
						intent.putExtra("news", owner.newsList.get(pos));
						
						CollectFragment.instance.startActivity(intent);
					}

					// Snaps to the nearer end: with an action area 200 wide, scrollX 99 closes to
					// 0 and scrollX 100 opens to 200.
					if (scrollx < actionw / 2) {
						holder_.scrollView.smoothScrollTo(0, 0);
					}else {
						holder_.scrollView.smoothScrollTo(actionw, 0);
					}				

					result = true;
					break;
				}
				return result;
			}


}
