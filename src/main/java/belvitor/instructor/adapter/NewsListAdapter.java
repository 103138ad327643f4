/*
 * Lists news items with the author's avatar and name, the title, the content and the post date,
 * keeping row views in a NewsViewHolder stored as each row's tag. addNews merges a fetched batch
 * into the list and reports how many 10-item pages are loaded. getView binds one item and asks the
 * shared ImageLoader for the author's head image from the server.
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
import belvitor.instructor.config.AppPaths;
import belvitor.instructor.util.DateUtil;
import belvitor.instructor.entity.News;
import belvitor.instructor.widget.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public final class NewsListAdapter extends BaseAdapter {
	/**
	 * Starts empty; the constructor swaps in the caller's own list when one is given, so later
	 * addNews calls change that list too.
	 */
	private List<News> newsList = new ArrayList<News>();
	private LayoutInflater inflater;
	private News currentNews;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private Context context;
	DisplayImageOptions displayOptions;

	public NewsListAdapter(Context context, List<News> newsList,
			DisplayImageOptions displayOptions) {
		if (newsList != null)
			this.newsList = newsList;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.displayOptions = displayOptions;
	}

	// Returns the number of loaded pages of 10 items.
	public int addNews(List<News> newsList, boolean isRefresh) {
		// Every page count here is the list size divided by 10, rounded up: 25 items give 2, then
		// 3 after the remainder check.
		int pages = 0;
		// Empty or null input changes nothing and only reports the pages already held.
		if (newsList == null || newsList.size() == 0) {
			pages = this.newsList.size() / 10;
			if (this.newsList.size() % 10 != 0) {
				pages++;
			}
			return pages;
		}
		// Into an empty list the batch is added whole and the result is 1, whatever its size.
		if (this.newsList.size() == 0) {
			this.newsList.addAll(newsList);
			notifyDataSetChanged();
			pages = 1;
			return pages;
		}

		// A batch whose first id equals the held first id is treated as already loaded and
		// dropped; the held first item's id must be non-null.
		if (!this.newsList.get(0).getId().equals(newsList.get(0).getId()))
		{
			// A refresh replaces everything and gives 1; otherwise the batch is appended, so 10
			// held plus 5 new give 15 items and 2 pages.
			if (isRefresh) {
				this.newsList.clear();
				this.newsList.addAll(newsList);
				notifyDataSetChanged();
				pages = 1;
			} else {
				this.newsList.addAll(newsList);
				notifyDataSetChanged();
				pages = this.newsList.size() / 10;
				if (this.newsList.size() % 10 != 0) {
					pages++;
				}
			}
		} else {

			pages = this.newsList.size() / 10;
			if (this.newsList.size() % 10 != 0) {
				pages++;
			}

		}
		return pages;
	}

	@Override
	public int getCount() {
		return newsList == null ? 0 : newsList.size();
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
		NewsViewHolder holder = null;
		currentNews = newsList.get(position);
		// A new row inflates listitem_news and looks up its views once; a recycled row gets them
		// from its tag, which is set again on every pass.
		if (convertView == null) {
			holder = new NewsViewHolder(this);
			convertView = inflater.inflate(R.layout.listitem_news, null);

			holder.image = ((RoundedImageView) convertView
					.findViewById(R.id.image));
			holder.authorView = ((TextView) convertView
					.findViewById(R.id.txt_author));
			holder.titleView = ((TextView) convertView
					.findViewById(R.id.txt_title));
			holder.contentView = ((TextView) convertView
					.findViewById(R.id.txt_short_content));
			holder.dateView = ((TextView) convertView
					.findViewById(R.id.txt_date));
		} else {
			holder = (NewsViewHolder) convertView.getTag();
		}

		holder.authorView.setText(currentNews.getAuthorName());
		holder.titleView.setText(currentNews.getTitle());
		holder.contentView.setText(currentNews.getContent());
		holder.dateView.setText(DateUtil.format(currentNews.getPostTime(),
				"yyyy-MM-dd"));
		convertView.setTag(holder);

		// The avatar url is the server's head path followed by the author's head url.
		imageLoader.displayImage(AppPaths.server() + "imghead/"
				+ currentNews.getUser().getHeadUrl(), holder.image,
				displayOptions, new NewsImageListener(this));
		return convertView;
	}
}
