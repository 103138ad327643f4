/*
 * Lists the comments of a news item and lets a tap on a comment prepare a reply. appendComments
 * merges a page of comments and returns the page count at 10 per page; getView builds each row and
 * hides the reply label for top-level comments. The shared EditText is exposed to
 * ReplyClickListener, which points it at the tapped comment's author.
 */
package belvitor.instructor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvitor.app.wq.R;
import belvitor.instructor.entity.Comment;
import belvitor.instructor.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 评论Adapter
 * 
 *
 */
public final class CommentAdapter extends BaseAdapter {
	
	List<Comment> comments = new ArrayList<Comment>();
	
	private int layoutRes;
	/**
	 * 回复框，由外面引用
	 */
	EditText replyInput;
	Context context;

	public CommentAdapter(Context context, List<Comment> comments,EditText replyInput) {
		this.context=context;
		if(comments!=null)
			this.comments = comments;
	
		this.layoutRes = R.layout.listitem_comment;
		this.replyInput = replyInput;
	}
	public void clearComments(){
		//清除数据
		this.comments.clear();
		this.notifyDataSetChanged();
		
	}

	/**
	 * 返回最大页数
	 */
	public int appendComments(List<Comment> comments, boolean clearOld) {
		// Whether a page is new is judged only by comparing first ids, so a page whose first id
		// matches the held list's first is not added. The result is 1 when the list was empty or
		// is replaced, otherwise ceil(size/10) of the held list. Example: 23 held plus 10 appended
		// gives 33, so 3 + 1 = 4 pages.
		int totalPage = 0;
		//如果返回的是空，说明最大页数就是列表的大小
		if (comments != null && comments.size()!=0) {
			//列表大小为0
			if (this.comments.size() == 0) {
				// Into an empty list the page is added and counted as one page, whatever its size.
				this.comments.addAll(comments);
				this.notifyDataSetChanged();
				totalPage=1;
				
			//第一个评论不相同
			} else if (!this.comments.get(0).getId().equals(comments.get(0).getId())) {
				
				if(clearOld){
					//清除数据
					this.comments.clear();
					this.comments.addAll(comments);
					//最大页数就是1页
					totalPage=1;
				}else{
					this.comments.addAll(comments);
					//有可能是幂等
					totalPage=this.comments.size()/10;
					if(this.comments.size()%10!=0)
						totalPage++;
				}
				this.notifyDataSetChanged();			
			//相同
			} else {
				//有可能是幂等,请把幂等移除
				totalPage=this.comments.size()/10;
				if(this.comments.size()%10!=0)
					totalPage++;
			}
		}else{
			//有可能是幂等
			totalPage=this.comments.size()/10;
			if(this.comments.size()%10!=0)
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
		return pos;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int pos, View view, ViewGroup parent) {
		// A new row is inflated on every call, so the passed-in view is not reused and no holder
		// tag is set.
		view = LayoutInflater.from(context).inflate(layoutRes, parent, false);
		CommentViewHolder bvh = new CommentViewHolder(this);
		bvh.authorView = (TextView) view.findViewById(R.id.cm_author_name);
		bvh.timeView = (TextView) view.findViewById(R.id.comment_time);
		bvh.contentView = (TextView) view.findViewById(R.id.comment_content);
		//整个主体
		bvh.layout = (LinearLayout) view.findViewById(R.id.comment_layout);
		bvh.replyNameView = (TextView) view.findViewById(R.id.reply_name);
		bvh.replyView = (TextView) view.findViewById(R.id.tv_reply);
		
		Comment comment = comments.get(pos);		
		bvh.authorView.setText(comment.getAuthorName());
		bvh.timeView.setText(DateUtil.format(comment.getPostTime(),"yyyy-MM-dd"));
		bvh.contentView.setText(comments.get(pos).getContent());
		
		// A null reply name leaves both views as the layout defines them; an empty one hides them.
		if(comment.getReplyName()!=null){
			//不为空的话就表示回复别人的评论，就让其可见
			if(!TextUtils.isEmpty(comment.getReplyName())){
				bvh.replyView.setVisibility(View.VISIBLE);
				bvh.replyNameView.setText(comment.getReplyName());
			}else{
				//如果为空,就是一个新闻的评论
				bvh.replyView.setVisibility(View.GONE);
				bvh.replyNameView.setVisibility(View.GONE);
			}
		}
		
		//这一句要加上，否则响应不会直接进入为主题的onClick,如果有了而相应不进，可能被子控件消耗了
		bvh.layout.setFocusable(false);
		//主题被点击
		bvh.layout.setOnClickListener(new ReplyClickListener(this,pos));
		return view;
	}

	


}
