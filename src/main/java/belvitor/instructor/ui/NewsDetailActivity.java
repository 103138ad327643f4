/*
 * Shows one news item and its pictures as the header of an XListView and pages its comments below.
 * The item comes from the "news" extra, and its id keys the comment, reply and collect requests.
 * Comment pages are fetched through ApiClient and returned by NewsCommentResponseHandler to the
 * static helpers. Those helpers work through the static instance and page fields, so comment pages
 * always go to the most recently created detail screen.
 */
package belvitor.instructor.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import belvitor.app.wq.R;
import belvitor.instructor.adapter.CommentAdapter;
import belvitor.instructor.api.ApiClient;
import belvitor.instructor.config.AppPaths;
import belvitor.instructor.config.ImageOptionsFactory;
import belvitor.instructor.config.MyApplication;
import belvitor.instructor.entity.Comment;
import belvitor.instructor.entity.News;
import belvitor.instructor.util.DateUtil;
import belvitor.instructor.util.DisplayUtil;
import belvitor.instructor.util.ToastUtil;
import belvitor.instructor.xlistview.XListView;
import belvitor.instructor.xlistview.XListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: NewsDetailActivity
 * @Description: 新闻详情页面：显示新闻（启动时需带 "news" 额外数据）、图片和评论列表，
 *               可以评论、回复评论、分享和收藏。
 */
public class NewsDetailActivity extends Activity implements XListViewListener {

	/**
	 * 正在显示的详情页面，loadComments 只拿到新闻id，通过它找到列表
	 */
	static NewsDetailActivity instance;

	/**
	 * 评论要回复的用户id：默认是新闻作者，点击某条评论时是该评论的作者
	 */
	public static String replyAuthorId;
	/**
	 * 回复某条评论时是该评论作者的名字，直接评论新闻时为null
	 */
	public static String replyAuthorName;

	News news;
	/**
	 * Copied from news.getId() in onCreate and used as the key of every comment and collect
	 * request.
	 */
	Integer newsId;

	private View backLayout;	// 关闭按钮layout
	private View commentButton;	// 评论按钮
	private View sendButton;	// 发送评论按钮

	View anchorView;	// popWindow显示在它下面
	View popupView;	// popWindow的内容（分享、收藏）
	PopupWindow popupWindow;

	View commentLayout;	// 评论输入框所在的layout
	EditText commentEdit;	// 评论输入框

	XListView listView;
	CommentAdapter commentAdapter;
	private List<Comment> comments;
	/**
	 * Lives in the list header, where onCreate finds it; showComments shows or hides it by the
	 * adapter's count.
	 */
	private View noCommentView;	// 暂无评论提示

	/**
	 * 已加载的评论页数，取自 appendComments 的返回值；下一次加载 page + 1
	 */
	int page = 0;

	/**
	 * Set only when the news has pictures, so it stays null for text-only news.
	 */
	DisplayImageOptions displayOptions;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * 发表评论：回复评论时带上被回复者的名字
	 */
	static void submitComment(NewsDetailActivity activity) {
		// Trimmed, so input made only of spaces counts as empty and is rejected.
		String content = activity.commentEdit.getText().toString().trim();
		if (MyApplication.currentUser == null) {
			ToastUtil.showError(activity, R.string.please_login);
		} else if (TextUtils.isEmpty(content)) {
			ToastUtil.showError(activity, R.string.error_comment_null);
		} else {
			RequestParams params = new RequestParams();
			params.put("comment.news.id", activity.newsId);
			params.put("comment.content", content);
			// The static replyAuthorId is sent as it stands; onCreate sets it to null when the
			// news has no user.
			params.put("comment.replyId", replyAuthorId);
			if (replyAuthorName != null) {
				params.put("comment.replyName", replyAuthorName);
			}
			ApiClient.request("comment_add", params,
					new CommentAddResponseHandler(activity));
		}
	}

	/**
	 * 分享：把新闻标题和内容交给系统的分享选择框
	 */
	static void share(NewsDetailActivity activity) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// The subject is the title, and the body is the title, a newline, then the content, so
		// targets that ignore the subject still get the title.
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.news.getTitle());
		intent.putExtra(Intent.EXTRA_TEXT,
				activity.news.getTitle() + "\n" + activity.news.getContent());
		activity.startActivity(Intent.createChooser(intent,
				activity.getString(R.string.share_to)));
	}

	/**
	 * 收藏这条新闻
	 */
	static void collectNews(NewsDetailActivity activity) {
		if (MyApplication.currentUser == null) {
			ToastUtil.showError(activity, R.string.please_login);
		} else {
			RequestParams params = new RequestParams();
			params.put("collect.news.id", activity.newsId);
			ApiClient.request("collect_add", params,
					new NewsCollectResponseHandler(activity));
		}
	}

	/**
	 * 清空评论列表，下一次 loadComments 从第1页开始
	 */
	static void refreshComments(NewsDetailActivity activity) {
		// No request is sent here, so the list stays empty until loadComments runs.
		activity.commentAdapter.clearComments();
		activity.page = 0;
	}

	/**
	 * 加载当前详情页面评论的下一页
	 */
	static void loadComments(Integer newsId) {
		// Page and the reply handler come from instance, not from the argument; when no detail
		// screen is live, the call does nothing.
		NewsDetailActivity activity = instance;
		if (activity != null) {
			RequestParams params = new RequestParams();
			// Pages are counted from one: after 2 loaded pages, page is 2 and this asks for page
			// 3.
			params.put("page", activity.page + 1);
			params.put("comment.news.id", newsId);
			ApiClient.request("comment_list", params,
					new NewsCommentResponseHandler(activity));
		}
	}

	/**
	 * 请求没有到达服务器时：结束加载状态并提示
	 */
	static void onRequestFailed(NewsDetailActivity activity) {
		// page is left unchanged, so the next load-more asks for the same page again.
		activity.listView.stopLoadMore();
		ToastUtil.showError(activity, R.string.fail_network);
	}

	/**
	 * 评论加载完后：没有评论时显示提示，满一页(10条)时才允许加载更多
	 */
	static void showComments(NewsDetailActivity activity, List<Comment> newComments) {
		activity.listView.stopLoadMore();
		// The adapter's return value replaces page, so page follows what the adapter reports
		// rather than being incremented here.
		activity.page = activity.commentAdapter.appendComments(newComments, false);
		if (activity.commentAdapter.getCount() == 0) {
			activity.noCommentView.setVisibility(View.VISIBLE);
		} else {
			activity.noCommentView.setVisibility(View.GONE);
		}
		// Exactly 10 comments enables loading more. 0 to 9 comments, or a null list, turns it off.
		activity.listView.setPullLoadEnable(newComments != null && newComments.size() == 10);
	}

	/**
	 * 下拉刷新已关闭，这里不会被调用
	 */
	@Override
	public final void onRefresh() {

	}

	@Override
	public final void onLoadMore() {
		loadComments(newsId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);
		// instance must be set before the loadComments call at the end of onCreate, which reads
		// it; otherwise that first load would do nothing.
		instance = this;

		news = (News) getIntent().getSerializableExtra("news");
		newsId = news.getId();
		// 默认评论新闻本身，回复对象是新闻作者
		replyAuthorId = news.getUser() == null ? null : news.getUser().getId();
		replyAuthorName = null;

		backLayout = findViewById(R.id.content_back_layout);
		anchorView = findViewById(R.id.bt_setting);
		commentButton = findViewById(R.id.tv_comment);
		commentLayout = findViewById(R.id.comment_layout);
		commentEdit = (EditText) findViewById(R.id.comment_edit);
		sendButton = findViewById(R.id.bt_commment);
		listView = (XListView) findViewById(R.id.news_detail_listview);
		// Inflated with a null parent, so the popup content gets no layout params from a
		// container; its share and collect views share the buttons' listener.
		popupView = LayoutInflater.from(this).inflate(R.layout.popup_news_detail, null);

		NewsDetailClickListener buttonClick = new NewsDetailClickListener(this);
		backLayout.setOnClickListener(buttonClick);
		anchorView.setOnClickListener(buttonClick);
		commentButton.setOnClickListener(buttonClick);
		sendButton.setOnClickListener(buttonClick);
		popupView.findViewById(R.id.shareview).setOnClickListener(buttonClick);
		popupView.findViewById(R.id.collectview).setOnClickListener(buttonClick);

		// 新闻本身作为列表的头部，评论在它下面
		View header = LayoutInflater.from(this).inflate(R.layout.header_news_detail, listView, false);
		showNews(header);
		noCommentView = header.findViewById(R.id.no_comment_tv);
		// Because of this header, list positions are one higher than adapter positions.
		listView.addHeaderView(header, null, false);

		comments = new ArrayList<Comment>();
		commentAdapter = new CommentAdapter(this, comments, commentEdit);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setAdapter(commentAdapter);
		listView.setXListViewListener(this);

		loadComments(newsId);
	}

	@Override
	protected void onDestroy() {
		// The reference is cleared only if it still points here, so destroying an older screen
		// later keeps a newer screen's reference.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	/**
	 * 填写标题、作者、时间、内容，并按 ';' 分开的图片名逐张加上图片
	 */
	private void showNews(View header) {
		TextView title = (TextView) header.findViewById(R.id.tv_title);
		TextView author = (TextView) header.findViewById(R.id.tv_anthor);
		TextView date = (TextView) header.findViewById(R.id.tv_date);
		TextView content = (TextView) header.findViewById(R.id.tv_content);
		title.setText(news.getTitle());
		// authorName wins when it is set. The user's name is used only when authorName is null and
		// a user is attached, and when both are null the author text is set to null.
		if (news.getAuthorName() != null || news.getUser() == null) {
			author.setText(news.getAuthorName());
		} else {
			author.setText(news.getUser().getName());
		}
		if (news.getPostTime() != null) {
			date.setText(DateUtil.format(news.getPostTime(), "yyyy-MM-dd HH:mm"));
		} else {
			date.setText(news.getDate());
		}
		// 首行缩进
		content.setText("     " + news.getContent());

		if (TextUtils.isEmpty(news.getNewsPics()))
			return;
		displayOptions = ImageOptionsFactory.pictureOptions();
		LinearLayout imageContainer = (LinearLayout) header.findViewById(R.id.imageview);
		// Each image is 80% of the screen width and 150 dp tall; on a screen 1080 pixels wide that
		// is 864 pixels.
		int width = (int) (DisplayUtil.getScreenWidth(this) * 0.8);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				width, DisplayUtil.dpToPx(150.0F));
		param.bottomMargin = 10;
		param.gravity = Gravity.CENTER_HORIZONTAL;

		// "a.jpg;b.jpg" gives two image views, and a trailing ';' adds no empty entry because
		// split drops trailing empty strings.
		String[] pics = news.getNewsPics().split(";");
		for (int i = 0; i < pics.length; i++) {
			String imageUrl = AppPaths.server() + "newspic/" + pics[i];
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(param);
			imageLoader.displayImage(imageUrl, imageView, displayOptions);
			imageContainer.addView(imageView);
			imageView.setOnClickListener(new NoticeImageClickListener(this, imageUrl));
		}
	}
}
