/*
 * Backs a list of collected news items in which each row is a horizontal scroll view whose content
 * area is set to a given width, so sliding left reveals an action button. getView fills a
 * CollectViewHolder for the row, loads the author's avatar through the shared image loader, and
 * attaches CollectClickListener to the button and CollectTouchListener to the row. The list,
 * context and downX/upX fields are package-visible so those listeners and CollectCancelHandler can
 * read the tapped item, remove it, and share touch coordinates between the down and up events.
 */
package belvitor.instructor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import belvitor.app.wq.R;
import belvitor.instructor.config.AppPaths;
import belvitor.instructor.entity.News;
import belvitor.instructor.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏Adapter
 * 
 */
public final class CollectAdapter extends BaseAdapter {
	/**
	 * Replaced by the caller's list when one is given, so appends and removals change that same
	 * list object.
	 */
	List<News> newsList = new ArrayList<News>();
	private LayoutInflater inflater;
	private News currentNews;
	Context context;
	private ImageLoader imageLoader=ImageLoader.getInstance();
	DisplayImageOptions imageOptions;
	private int width;
	/**
	 * x of the last ACTION_DOWN on any row, written and read by CollectTouchListener; it is one
	 * value for all rows, so each up event is compared with the latest down.
	 */
	int downX=0;
	int upX=0;

	/**
	 * width is the pixel width given to each row's content area; a null list keeps the empty
	 * default list.
	 */
	public CollectAdapter(Context context, List<News> list,DisplayImageOptions imageOptions,int width){
		if(list!=null)
			this.newsList=list;
		this.context=context;
		this.inflater = LayoutInflater.from(context);
		this.imageOptions=imageOptions;
		this.width=width;
	}
	
	/**
	 * A null list is ignored and the view is not refreshed.
	 */
	public void appendNews(List<News> list) {
		if (list != null) {
			this.newsList.addAll(list);
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return newsList==null?0:newsList.size();
	}

	@Override
	public Object getItem(int pos) {
		// Returns the position itself rather than the News; the listeners reach the item through
		// newsList instead.
		return pos;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup arg2) {
		currentNews=newsList.get(pos);
		CollectViewHolder holder = null;
		//考虑到listview里的item是动态生成的，就需要判断convertView是否为空
		if (convertView == null) {
			holder = new CollectViewHolder(this);
			convertView = inflater.inflate(R.layout.listitem_collect, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.list_item_title);
			holder.contentText = (TextView)convertView.findViewById(R.id.list_item_content);
			holder.timeView = (TextView) convertView.findViewById(R.id.list_item_time);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.list_item_img);
			holder.authorView = (TextView) convertView.findViewById(R.id.list_item_author);
			convertView.setTag(holder);
		} else {
			holder = (CollectViewHolder) convertView.getTag();
		}
		// These lookups run on every bind, including recycled rows, so the holder points at the
		// current row's scroll view and button.
		holder.scrollView = (HorizontalScrollView) convertView.findViewById(R.id.hsv);
		holder.actionView = convertView.findViewById(R.id.ll_action);
		holder.collectButton = (Button) convertView.findViewById(R.id.button2);
		holder.collectButton.setFocusable(false);//必须有这一句，否则无法点击
		// The button's tag carries the position being bound.
		holder.collectButton.setTag(pos);

		holder.titleView.setText(currentNews.getTitle());
		holder.contentText.setText(currentNews.getContent());
		holder.timeView.setText(DateUtil.format(currentNews.getPostTime(), "yyyy-MM-dd"));
		holder.authorView.setText(currentNews.getUser().getName());
		convertView.setTag(holder);//重新设置ViewHolder
		// The avatar URL is the server's head path followed by the author's head file name.
		imageLoader.displayImage(AppPaths.server() + "imghead/"+ currentNews.getUser().getHeadUrl(),
				holder.avatarView, imageOptions, new AvatarLoadingListener(
						this), new AvatarProgressListener(this));
		
		holder.contentView = convertView.findViewById(R.id.ll_content);
		//这里一定记得给contentView设置宽度，否则默认的和ListView一样宽，就无法实现滑动了
		holder.contentView.getLayoutParams().width = width;
		
		//----------设置控件的响应事件---------
		//点击删除按钮后，删除本地的data值，并且无刷新的刷新一次listview(调用adapter的notifyDataSetChanged())
		holder.collectButton.setOnClickListener(new CollectClickListener(this,pos));
		// A new touch listener per bind captures this holder and pos, so a recycled row acts on
		// the item it now shows.
		convertView.setOnTouchListener( new CollectTouchListener(this,holder,pos));
		
		//解决CollectFragment刷新的问题，因为item布局中含有HorizontalScrollView，当重新刷新该fragment时，如果不重新对scrollView进行复位，则会记录原位置
		if (holder.scrollView.getScrollX() != 0)
			holder.scrollView.scrollTo(0, 0);
		return convertView;
	}
}
