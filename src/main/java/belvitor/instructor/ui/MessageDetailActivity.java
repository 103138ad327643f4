/*
 * Shows one comment in full: its author, the title of its news item, its post time and its text.
 * All of these are read from the "comment" extra of the starting intent. The author is shown as
 * the "me" string when the comment belongs to the signed-in user.
 */
package belvitor.instructor.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import belvitor.app.wq.R;
import belvitor.instructor.config.MyApplication;
import belvitor.instructor.entity.Comment;
import belvitor.instructor.util.DateUtil;

public class MessageDetailActivity extends Activity {

	/**
	 * 作者
	 */
	private TextView authorText;
	/**
	 * 标题
	 */
	private TextView titleText;
	/**
	 * 时间
	 */
	private TextView dateText;
	/**
	 * 内容
	 */
	private TextView contentText;
	/**
	 * 返回按钮
	 */
	private View backLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_message_detail);
		
		//初始化
		this.backLayout=this.findViewById(R.id.back_layout_message_detail);
		this.authorText=(TextView)this.findViewById(R.id.message_author);
		this.titleText=(TextView)this.findViewById(R.id.message_title);
		this.dateText=(TextView)this.findViewById(R.id.message_date);
		this.contentText=(TextView)this.findViewById(R.id.message_content);
		
		// The starting intent must carry extras; getExtras returns null when it has none, and a
		// missing "comment" entry leaves comment null.
		Comment comment=(Comment)this.getIntent().getExtras().get("comment");
		
		authorText.setText(comment.getAuthorName());
		titleText.setText(comment.getNews().getTitle());
		dateText.setText(DateUtil.format(comment.getPostTime(),
				"yyyy-MM-dd HH:mm"));
		contentText.setText(comment.getContent());
		// Compares with the id of MyApplication.currentUser; on a match the author name set above
		// is overwritten by the "me" string.
		if(comment.getAuthorId().equals(MyApplication.currentUser.getId())){
			authorText.setText(R.string.me);
		}
		
		backLayout.setOnClickListener(new MessageBackListener(this));
	}

}
