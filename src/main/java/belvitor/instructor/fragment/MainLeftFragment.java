/*
 * Builds the side menu: a scroll view with a background image, the user's head image and name, and
 * one clickable layout per section. A single ToolboxClickListener handles all of these clicks and
 * swaps the content fragment in MainActivity. The head image, name, send and drafts views are
 * static, so the static refreshUserInfo can update them from elsewhere. They refer to the views of
 * the most recently created instance. The new-message badge follows the current user's reply count
 * on create and on resume.
 */
package belvitor.instructor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import belvitor.app.wq.R;
import belvitor.instructor.config.AppPaths;
import belvitor.instructor.config.ImageOptionsFactory;
import belvitor.instructor.config.MyApplication;
import belvitor.instructor.ui.MainActivity;
import belvitor.instructor.widget.CustomScrollView;

public final class MainLeftFragment extends Fragment {

	/**
	 * Static and public so refreshUserInfo can hide or show them; they are null until onCreateView
	 * runs.
	 */
	public static View sendLayout;
	public static View draftsLayout;
	RelativeLayout homeLayout;
	View instructorLayout;
	View communityLayout;
	View collectLayout;
	View settingLayout;
	View messageLayout;
	
	ImageView newMessageBadge;
	private View contentView;
	private CustomScrollView scrollView = null;
	/**
	 * The fragment last chosen from the menu. ToolboxClickListener passes it to MainActivity after
	 * each click while it is non-null.
	 */
	Fragment currentFragment = null;
	static ImageView headImage;
	public static TextView nameView;
	TextView titleView;
	/**
	 * The entry currently marked selected. ToolboxClickListener deselects it before selecting the
	 * new one, so only one entry looks selected.
	 */
	View selectedLayout;
	
	public static void refreshUserInfo() {
		// Does nothing before the first onCreateView. nameView is assigned there together with
		// sendLayout, draftsLayout and headImage, so this one check covers all four.
		if(MainLeftFragment.nameView != null){
			if(MyApplication.currentUser != null){
				MainLeftFragment.nameView.setText(MyApplication.currentUser.getName());
				// Status 0 hides send and drafts, any other status leaves their visibility as it
				// was, and the logged-out branch shows them again.
				if(MyApplication.currentUser.getStatus() == 0) {
					MainLeftFragment.sendLayout.setVisibility(View.GONE);
					MainLeftFragment.draftsLayout.setVisibility(View.GONE);
				}
				DisplayImageOptions options;
				options = ImageOptionsFactory.createDisplayOptions();
				// The head image path is the server's head folder followed by the user's head file
				// name.
				ImageLoader.getInstance().displayImage(AppPaths.server() + "imghead/" + MyApplication.currentUser.getHeadUrl(), MainLeftFragment.headImage, options);
			}
			else {
				MainLeftFragment.nameView.setText(R.string.login_hint);
				MainLeftFragment.headImage.setImageResource(R.drawable.head_default_local);
				MainLeftFragment.sendLayout.setVisibility(View.VISIBLE);
				MainLeftFragment.draftsLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		
		contentView = inflater.inflate(R.layout.main_left_fragment, container,
				false);
		ImageView backgroundImage = (ImageView) contentView
				.findViewById(R.id.personal_background_image);
		scrollView = (CustomScrollView) contentView
				.findViewById(R.id.personal_scrollView);
		scrollView.setBackgroundView(backgroundImage);
		
		homeLayout = (RelativeLayout) contentView.findViewById(R.id.toolbox_layout_home);
		instructorLayout = contentView
				.findViewById(R.id.toolbox_layout_instructor);
		communityLayout = contentView
				.findViewById(R.id.toolbox_layout_community);
		collectLayout = contentView.findViewById(R.id.toolbox_layout_collect);
		settingLayout = contentView.findViewById(R.id.toolbox_layout_setting);
		sendLayout = contentView.findViewById(R.id.toolbox_layout_send);
		draftsLayout = contentView.findViewById(R.id.toolbox_layout_drafts);
		messageLayout = contentView.findViewById(R.id.toolbox_layout_message);
		
		newMessageBadge = (ImageView) contentView.findViewById(R.id.new_message);
		headImage = (ImageView) contentView.findViewById(
				R.id.headImageView);
		nameView = (TextView) contentView.findViewById(
				R.id.nameTextView);
		// Copied once here, so MainActivity.titleText must already be set when this view is built;
		// ToolboxClickListener writes each section title through this field.
		titleView = MainActivity.titleText;
		
		// Home starts selected; the first click on another entry deselects it.
		selectedLayout = homeLayout;
		selectedLayout.setSelected(true);
		
		ToolboxClickListener clickListener = new ToolboxClickListener(this);
		homeLayout.setOnClickListener(clickListener);
		instructorLayout.setOnClickListener(clickListener);
		communityLayout.setOnClickListener(clickListener);
		collectLayout.setOnClickListener(clickListener);
		settingLayout.setOnClickListener(clickListener);
		sendLayout.setOnClickListener(clickListener);
		draftsLayout.setOnClickListener(clickListener);
		messageLayout.setOnClickListener(clickListener);
		headImage.setOnClickListener(clickListener);
		
		// Only shown here, and onResume also hides it once the count is 0; with no user logged in,
		// it keeps its layout visibility.
		if(MyApplication.currentUser != null)
			if(MyApplication.currentUser.getNewReply() > 0)
				newMessageBadge.setVisibility(View.VISIBLE);
		return contentView;
	}


	@Override
	public final void onResume() {
		super.onResume();
		if(MyApplication.currentUser != null) {
			if(MyApplication.currentUser.getNewReply() > 0)
				newMessageBadge.setVisibility(View.VISIBLE);
			else 
				newMessageBadge.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

}
