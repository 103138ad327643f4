/*
 * Lists the user's own replies, page by page, in a pull-to-refresh list. Requests go to
 * "comment_myreply" with a page number. CommentResponseHandler writes the parsed comments, the
 * page counter and the list state back into this fragment's package-private fields. The view is
 * built once per instance and reused on later onCreateView calls, and the first page is requested
 * when it is built.
 */
package belvitor.instructor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.loopj.android.http.RequestParams;
import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.ScaleInAnimationAdapter;

import belvitor.app.wq.R;
import belvitor.instructor.adapter.MessageAdapter;
import belvitor.instructor.api.ApiClient;
import belvitor.instructor.util.DateUtil;
import belvitor.instructor.util.PreferenceUtil;
import belvitor.instructor.entity.Comment;
import belvitor.instructor.xlistview.XListView;
import belvitor.instructor.xlistview.XListViewListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 
 *
 * 我的回复
 *
 */
public final class MyReplyFragment extends Fragment implements XListViewListener{

	private View rootView;

	XListView listView;
	View loadingView;
	View emptyView;
	MessageAdapter adapter;

	List<Comment> comments;

	Context context;

	/**
	 * The last page appended, as returned by the adapter. It stays 0 until the first response, so
	 * a load-more before then asks for page 1.
	 */
	int page = 0;

	/**
	 * refresh travels through the response handler to the adapter's appendComments; onLoadMore
	 * sends false.
	 */
	private void loadComments(final int page, final boolean refresh) {
		RequestParams params = new RequestParams();
		params.put("page", page);
		
		ApiClient.request("comment_myreply", params, new CommentResponseHandler(this, refresh));
	}

	@Override
	public void onRefresh() {
		//显示出当前的时间
		loadComments(1, true);
		String time = DateUtil.format(new Date(), "MM-dd HH:mm");
		// Stored as "myreply_time", in the same 24-hour format as the news time.
		PreferenceUtil.putString(context, "myreply_time", time);

	}

	@Override
	public void onLoadMore() {
		loadComments(page + 1, false);

	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Taken in onCreate, before onCreateView needs it for the adapter and the click listener.
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment

		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_message_listview, null);
			comments = new ArrayList<Comment>();
			listView = (XListView) rootView
					.findViewById(R.id.message_listview);
			loadingView = rootView.findViewById(R.id.view_loading);
			emptyView = rootView.findViewById(R.id.view_load_nodata);
			adapter = new MessageAdapter(context, comments,R.layout.listitem_my_reply);
			AnimationAdapter animation = new ScaleInAnimationAdapter(adapter);
			// Load-more starts enabled. The response handler turns it off when a batch is not a
			// full 10.
			listView.setPullLoadEnable(true);
			animation.setAbsListView(listView);
			animation.setInitialDelayMillis(100);
			listView.setAdapter(animation);
			listView.setXListViewListener(this);
			listView.setOnItemClickListener(new CommentItemClickListener(this));

			loadComments(1, true);
		}
		// The kept view may still be inside its previous container, and a view can have only one
		// parent, so it is detached first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}
}
