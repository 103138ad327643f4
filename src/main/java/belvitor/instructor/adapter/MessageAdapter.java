/*
 * Lists comment messages, each row showing its author, the title of the news it belongs to, its
 * date and its text. Rows are recycled through a tagged MessageViewHolder, and the me string
 * resource replaces the author name when the comment's author id equals the logged-in user's.
 * appendComments merges pages by the same first-id rule as CommentAdapter and returns the page
 * count at 10 per page.
 */
package belvitor.instructor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import belvitor.app.wq.R;
import belvitor.instructor.config.MyApplication;
import belvitor.instructor.entity.Comment;
import belvitor.instructor.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *  消息
 * 
 */
public final class MessageAdapter extends BaseAdapter {
	private List<Comment> comments = new ArrayList<Comment>();
	private LayoutInflater inflater;
	private Comment currentComment;
	private int layoutRes;

	/**
	 * layoutRes must contain the four message text views that getView looks up.
	 */
	public MessageAdapter(Context context, List<Comment> list,
			int layoutRes){
		if (list != null)
			this.comments = list;
		this.layoutRes = layoutRes;
		this.inflater=LayoutInflater.from(context);
	}

	/**
	 * 返回最大页数
	 */
	public int appendComments(List<Comment> comments, boolean clearOld) {
		// Example: 15 held and a page whose first id differs, with clearOld false, appends 15 more
		// and 30/10 = 3 with no remainder gives 3 pages. With clearOld true the list becomes just
		// that page and 1 is returned. A null or empty page only recounts: 15 held gives 1 + 1 =
		// 2.
		int totalPage = 0;
		// 如果返回的是空，说明最大页数就是列表的大小
		if (comments != null && comments.size() != 0) {
			// 列表大小为0
			if (this.comments.size() == 0) {
				this.comments.addAll(comments);
				this.notifyDataSetChanged();
				totalPage = 1;

				// 第一个评论不相同
			} else if (!this.comments.get(0).getId()
					.equals(comments.get(0).getId())) {

				// 是否是刷新
				if (clearOld) {
					// 清除数据
					this.comments.clear();
					this.comments.addAll(comments);
					// 最大页数就是1页
					totalPage = 1;
					// 不刷新
				} else {
					this.comments.addAll(comments);
					// 有可能是幂等
					totalPage = this.comments.size() / 10;
					if (this.comments.size() % 10 != 0)
						totalPage++;
				}
				this.notifyDataSetChanged();
				// 相同
			} else {
				// 有可能是幂等,请把幂等移除
				totalPage = this.comments.size() / 10;
				if (this.comments.size() % 10 != 0)
					totalPage++;
			}
		} else {
			// 有可能是幂等
			totalPage = this.comments.size() / 10;
			if (this.comments.size() % 10 != 0)
				totalPage++;
		}
		return totalPage;
	}



	@Override
	public int getCount() {
		return comments==null ? 0 : comments.size();
	}

	@Override
	public Object getItem(int pos) {
		// Unlike the other adapters here, returns the Comment itself.
		return comments.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup arg2) {
		currentComment = comments.get(pos);
		MessageViewHolder holder;
		if (convertView == null) {
			holder = new MessageViewHolder(this);
			convertView = inflater.inflate(layoutRes, null);
			holder.authorView = (TextView) convertView.findViewById(R.id.message_authorName);
			holder.titleView = (TextView) convertView.findViewById(R.id.message_title);
			holder.timeView = (TextView) convertView.findViewById(R.id.message_time);
			holder.contentView = (TextView) convertView.findViewById(R.id.message_content);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}
		// Needs a logged-in user, as currentUser is dereferenced for every row.
		if (currentComment.getAuthorId().equals(MyApplication.currentUser.getId())) {
			holder.authorView.setText(R.string.me);
		} else {
			holder.authorView.setText(currentComment.getAuthorName());
		}
		holder.titleView.setText(currentComment.getNews().getTitle());
		holder.timeView.setText(DateUtil.format(currentComment.getPostTime(),
				"yyyy-MM-dd"));
		holder.contentView.setText(currentComment.getContent());
		return convertView;
	}

}
