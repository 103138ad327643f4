/*
 * Shows a paged list of teachers with a search box, loading each page through ApiClient.
 * onCreateView only inflates the layout and posts reloadTask, an InstructorLoadRunnable, 400 ms
 * later. That runnable fills every view field and requests page 1, so the view fields here stay
 * null until it has run. The response handlers given to each request update page, users and the
 * list, and onLoadMore builds the next request from page and keyword.
 */
package belvitor.instructor.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import belvitor.app.wq.R;
import belvitor.instructor.adapter.TeacherAdapter;
import belvitor.instructor.api.ApiClient;
import belvitor.instructor.config.ImageOptionsFactory;
import belvitor.instructor.entity.User;
import belvitor.instructor.xlistview.XListView;
import belvitor.instructor.xlistview.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public final class InstructorFragment extends Fragment implements XListViewListener {
	
	View rootView;
	/**
	 * Starts at 0; SearchClickListener resets it to 0 and UserSeekResponseHandler sets it from the
	 * adapter.
	 */
	int page = 0;
	/**
	 * Taken from the search box when the view is set up and on each changed search; while it is
	 * empty, the plain teacher list is used for load-more.
	 */
	String keyword;
	TeacherAdapter adapter;
	DisplayImageOptions imageOptions;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	XListView listView;
	/**
	 * Handed to TeacherAdapter at setup; UserSeekResponseHandler later points this field at each
	 * parsed page.
	 */
	List<User> users = new ArrayList<User>();
	
	ImageView clearButton;
	EditText searchEdit;
	Button searchButton;
	Button refreshButton;
	LinearLayout loadingView;
	LinearLayout loadFailView;
	
	Runnable reloadTask = new InstructorLoadRunnable(this);
				
	/**
	 * clear goes to the response handler unchanged: the first load and the refresh button pass
	 * true, and load-more passes false.
	 */
	void loadTeachers(int page, boolean clear) {
		RequestParams params = new RequestParams();
		params.put("page", page);
		ApiClient.request("user_teacher", params, new TeacherListResponseHandler(this, clear));
    }
	
	void seekTeachers(int page, boolean clear) {
		RequestParams params = new RequestParams();
		params.put("page", page);
		params.put("user.name", keyword);
    	ApiClient.request("user_seek_teacher", params, new UserSeekResponseHandler(this, clear));
    }
	
	View.OnClickListener clickListener = new SearchClickListener(this);
	
	/**
	 * Left empty; InstructorLoadRunnable turns pull-to-refresh off on the list.
	 */
	@Override
	public final void onRefresh() {
	}
	
	@Override
	public final void onLoadMore() {
		// Example: with page 2 and an empty keyword, this requests page 3 of user_teacher; with
		// keyword "li", it requests page 3 of user_seek_teacher.
		if(TextUtils.isEmpty(keyword))
			loadTeachers(page + 1, false);
		else
			seekTeachers(page + 1, false);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageOptions = ImageOptionsFactory.createDisplayOptions();
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		rootView = inflater.inflate(R.layout.fragment_instructor, container, false);
		(new Handler()).postDelayed(reloadTask, 400L);
		return rootView;
	}

}
