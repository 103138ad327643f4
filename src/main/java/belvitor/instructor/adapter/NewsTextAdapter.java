/*
 * Lists news as text-only rows of title, content and post date from listitem_news_no_head, keeping
 * each row's views in a NewsTextHolder stored as its tag. The list passed in is kept as is and may
 * be null; addNews appends to it and refreshes the view.
 */
package belvitor.instructor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import belvitor.app.wq.R;
import belvitor.instructor.util.DateUtil;
import belvitor.instructor.entity.News;

import java.util.ArrayList;
import java.util.List;

public final class NewsTextAdapter extends BaseAdapter {
	private List<News> newsList = new ArrayList<News>();
	private int layoutId;
	private Context context;
	private LayoutInflater inflater;
	public NewsTextAdapter(Context context, List<News> list) {
		this.context = context;
		layoutId = R.layout.listitem_news_no_head;
		// The caller's list object itself is kept, possibly null; getCount reports 0 for null.
		newsList = list;
		this.context=context;
		this.inflater=LayoutInflater.from(context);
	}

	public void addNews(List<News> newsList) {
		// Null input is ignored. A null list is replaced by a new one before appending, and every
		// batch is appended with no duplicate check.
		if(newsList!=null) {
		if(this.newsList==null) {
		this.newsList=new ArrayList<News>();
		}
		this.newsList.addAll(newsList);
		notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return newsList ==null?0:newsList.size();
	}

	@Override
	public Object getItem(int position) {
		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsTextHolder holder;
		View view = convertView;
		if (view == null) {
			// Inflating against the parent without attaching gives the row the parent's layout
			// params; the list view attaches the row itself.
			view = LayoutInflater.from(context).inflate(layoutId, parent, false);
			holder = new NewsTextHolder(this);			
			holder.titleView = (TextView) view.findViewById(R.id.list_item_title);			
			holder.contentView = (TextView) view.findViewById(R.id.list_item_content);
			holder.dateView = (TextView) view.findViewById(R.id.list_item_time);
			view.setTag(holder);
		} else {
			holder = (NewsTextHolder) view.getTag();
		}
		News news = newsList.get(position);
		holder.titleView.setText(news.getTitle());
		holder.contentView.setText(news.getContent());
		holder.dateView.setText(DateUtil.format(news.getPostTime(),"yyyy-MM-dd"));
		return view;
	}
}
