/*
 * Shows saved drafts as sliding rows like the collected-news list: each row's content gets a fixed
 * width inside a horizontal scroll view so an action button can be revealed. getView fills a
 * DraftViewHolder, including the id and picture-list text used later by the listeners, and
 * attaches DraftDeleteListener and DraftTouchListener. The drafts list, context and the shared
 * downX/upX fields are package-visible for those listeners.
 */
package belvitor.instructor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import belvitor.app.wq.R;
import belvitor.instructor.entity.News;

import java.util.List;

public final class DraftsAdapter extends BaseAdapter {
	
	/**
	 * The caller's list is used directly with no empty default, unlike CollectAdapter, so it must
	 * not be null.
	 */
	List<News> drafts;
	private LayoutInflater inflater;
	private News currentDraft;
	Context context;
	DisplayImageOptions imageOptions;
	private int width;
	int downX=0;
	int upX=0;

	public DraftsAdapter(Context context, List<News> list,DisplayImageOptions imageOptions,int width){

		this.drafts=list;
		this.context=context;
		this.inflater = LayoutInflater.from(context);
		this.imageOptions=imageOptions;
		this.width=width;
	}

	@Override
	public int getCount() {
		return drafts.size();
	}

	@Override
	public Object getItem(int pos) {
		return pos;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup arg2) {
		currentDraft=drafts.get(pos);
		DraftViewHolder holder = null;
		//考虑到listview里的item是动态生成的，就需要判断convertView是否为空
		if (convertView == null ) {
			holder = new DraftViewHolder(this);
			convertView = inflater.inflate(R.layout.listitem_drafts, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.draft_list_item_title);
			holder.contentText = (TextView)convertView.findViewById(R.id.draft_list_item_content);
			holder.timeView = (TextView) convertView.findViewById(R.id.draft_list_item_time);
			holder.idView = (TextView) convertView.findViewById(R.id.draft_list_item_id);
			holder.picListView = (TextView) convertView.findViewById(R.id.draft_list_item_piclist);
		} else {
			holder = (DraftViewHolder) convertView.getTag();
		}
		// Looked up again on each bind so a recycled holder points at this row's widgets.
		holder.scrollView = (HorizontalScrollView) convertView.findViewById(R.id.hsv);
		holder.actionView = convertView.findViewById(R.id.ll_action);
		holder.deleteButton = (Button) convertView.findViewById(R.id.button2);
		holder.deleteButton.setFocusable(false);//必须有这一句，否则无法点击
		holder.deleteButton.setTag(pos);

		holder.titleView.setText(currentDraft.getTitle());
		holder.contentText.setText(currentDraft.getContent());
		holder.timeView.setText(currentDraft.getDate());
		// The id is written into a text view because the delete and touch listeners read it back
		// from there.
		holder.idView.setText(currentDraft.getId().toString());
		holder.picListView.setText(currentDraft.getNewsPics().toString());
		convertView.setTag(holder);//重新设置ViewHolder						
		holder.contentView = convertView.findViewById(R.id.ll_content);
		//这里一定记得给contentView设置宽度，否则默认的和ListView一样宽，就无法实现滑动了
		holder.contentView.getLayoutParams().width = width;
		
		//----------设置控件的响应事件---------
		holder.deleteButton.setOnClickListener(new DraftDeleteListener(this,holder,pos));
		// A fresh listener per bind captures this holder, and the delete listener also captures
		// pos.
		convertView.setOnTouchListener( new DraftTouchListener(this,holder));
		
		//item布局中含有HorizontalScrollView，重新刷新时如果不重新对scrollView进行复位，则会记录原位置
		if (holder.scrollView.getScrollX() != 0)
			holder.scrollView.scrollTo(0, 0);
		return convertView;
	}
}
