/*
 * List adapter that binds each News item's title, content and date into a row view. getView
 * inflates the row layout only when the list offers no view to reuse. It caches the three
 * TextViews in a holder stored as the view's tag, and on reuse it reads that holder back instead
 * of searching the layout again.
 */
package belvitor.instructor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import belvitor.app.wq.R;
import belvitor.instructor.entity.News;

import java.util.List;

/**
 * 公告信息的适配器，该适配器相对简单，只显示标题，内容和日期
 */
public final class NewsAdapter extends BaseAdapter {

	// 布局转换器
	private LayoutInflater inflater;
	// 上下文对象
	private Context context;
	// 公告信息列表
	private List<News> newsList;
	//公告对象
	private News currentNews;
	// 图片加载器
	private ImageLoader imageLoader = ImageLoader.getInstance();
	// 图像加载选项设置
	DisplayImageOptions displayOptions;

	public NewsAdapter(Context context, List<News> newsList, DisplayImageOptions displayOptions) {
		this.newsList = newsList;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.displayOptions = displayOptions;
	}

	@Override
	public int getCount() {
		return newsList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the News entry, so callers that need the
		// entry must index the list themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {
		// currentNews is a field overwritten on every call, so it only ever holds the row being
		// bound right now.
		currentNews = newsList.get(position);// 本次new数据
		MyPostViewHolder holder = null;
		if (view == null) {
			holder = new MyPostViewHolder();
			view = inflater.inflate(R.layout.listitem_my_post, null);
			holder.title = (TextView) view
					.findViewById(R.id.my_post_list_item_title);
			holder.content = (TextView) view
					.findViewById(R.id.my_post_list_item_content);
			holder.time = (TextView) view
					.findViewById(R.id.my_post_list_item_time);
		} else {
			// Reuse depends on the tag that an earlier call for this view set at the end of
			// getView.
			holder = (MyPostViewHolder) view.getTag();
		}
		holder.title.setText(currentNews.getTitle());
		holder.content.setText(currentNews.getContent());
		holder.time.setText(currentNews.getDate());
		// The tag is set again on every bind, including reuse, so a recycled view always carries
		// its holder.
		view.setTag(holder);
		return view;
	}
}
