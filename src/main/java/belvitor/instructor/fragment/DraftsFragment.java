/*
 * Shows the locally saved drafts, read through DraftService, in an animated list, and switches to
 * an empty layout when there are none. getInstance hands out one shared instance, while current
 * points at whichever instance last built its view. onCreate prepares the image options. initViews
 * runs both when the view is created and on every resume, so returning to the screen re-reads the
 * drafts and rebuilds the adapter.
 */
package belvitor.instructor.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import belvitor.app.wq.R;
import belvitor.instructor.adapter.DraftsAdapter;
import belvitor.instructor.entity.News;
import belvitor.instructor.service.DraftService;
import belvitor.instructor.xlistview.XListView;

import java.util.List;

/**
 *
 * 草稿箱
 *
 */
public final class DraftsFragment extends Fragment {

	/**
	 * Set in onCreateView to the instance whose view was created most recently. It is independent
	 * of the instance held by getInstance.
	 */
	public static DraftsFragment current;

	private static DraftsFragment instance;

	private List<News> drafts;

	private View rootView;
	private LinearLayout listLayout;
	private LinearLayout emptyLayout;
	private XListView listView;

	private DraftsAdapter adapter;

	private Context context;

	DisplayImageOptions imageOptions;

	/**
	 * Creates one instance on the first call and returns that same object on every later call.
	 */
	public static DraftsFragment getInstance() {
		if (instance == null) {
			instance = new DraftsFragment();
		}
		return instance;
	}

	/**
	 * Reads the drafts again and replaces the adapter on each call, so drafts changed elsewhere
	 * appear after onResume. rootView must already be inflated.
	 */
	private void initViews(View rootView) {

		emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_layout);
		listLayout = (LinearLayout) rootView.findViewById(R.id.list_layout);

		DraftService service = new DraftService(context);
		drafts = service.getDrafts();
		listView = (XListView) rootView.findViewById(R.id.listview_drafts);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The adapter receives the screen width in pixels, taken from the display metrics.
		adapter = new DraftsAdapter(getActivity(), drafts, imageOptions, metrics.widthPixels);

		// Rows swing in from the bottom, starting 300 ms after setup. Both pull gestures end up
		// disabled.
		AnimationAdapter animation = new SwingBottomInAnimationAdapter(adapter);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		animation.setAbsListView(listView);
		animation.setInitialDelayMillis(300);
		listView.setAdapter(animation);

		// only the list's header and footer are left: no drafts
		if(listView.getCount() <=2){
			listLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			listLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Images are cached in memory and on disc, honour EXIF orientation and fade in over 200
		// ms. RGB_565 keeps the colours in two bytes per pixel.
		imageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).showImageOnLoading(R.drawable.user_image_load_loading)
				.showImageOnFail(R.drawable.user_image_load_fail).cacheOnDisc(true)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(200))
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate the layout for this fragment

		current = this;
		context = inflater.getContext();
		rootView = inflater.inflate(R.layout.fragment_drafts, container, false);
		// imageOptions from onCreate must already exist here, because initViews passes it to the
		// adapter.
		initViews(rootView);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		initViews(rootView);
	}
}
