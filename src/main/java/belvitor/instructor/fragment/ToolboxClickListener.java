/*
 * Handles every side-menu click from MainLeftFragment. Each case may set currentFragment, the
 * title text and the selected entry. After the switch, currentFragment goes to
 * MainActivity.showFragment whenever it is non-null and the fragment is attached. Sections that
 * need an account first check MyApplication.currentUser. When no user is logged in, they close the
 * drawer and open login 400 ms later instead.
 */
package belvitor.instructor.fragment;

import android.os.Handler;
import android.view.View;

import belvitor.app.wq.R;
import belvitor.instructor.config.MyApplication;
import belvitor.instructor.ui.MainActivity;

final class ToolboxClickListener implements View.OnClickListener {

	final MainLeftFragment fragment;
	
    ToolboxClickListener(MainLeftFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.toolbox_layout_home:
			// Home and setting always build a new fragment, while instructor, community and
			// message keep the existing one when they are already selected.
			fragment.currentFragment = new HomeFragment();
			fragment.titleView.setText(R.string.home);
			fragment.selectedLayout.setSelected(false);
			fragment.selectedLayout = fragment.homeLayout;
			fragment.selectedLayout.setSelected(true);
			break;

		case R.id.toolbox_layout_instructor:
			if(fragment.selectedLayout!=fragment.instructorLayout)
				fragment.currentFragment = new InstructorFragment();
			fragment.titleView.setText(R.string.instructor);
			fragment.selectedLayout.setSelected(false);
			fragment.selectedLayout = fragment.instructorLayout;
			fragment.selectedLayout.setSelected(true);
			break;

		case R.id.toolbox_layout_community:
			if(fragment.selectedLayout!=fragment.communityLayout)
				fragment.currentFragment = new PublicNumFragment();
			fragment.titleView.setText(R.string.public_num);
			fragment.selectedLayout.setSelected(false);
			fragment.selectedLayout = fragment.communityLayout;
			fragment.selectedLayout.setSelected(true);
			break;
			
		case R.id.toolbox_layout_send:
			// When logged out, nothing here changes currentFragment, so the fragment chosen
			// before, if any, is shown again after the switch.
			if(MyApplication.currentUser == null) {
				((MainActivity) fragment.getActivity()).closeDrawer();
				
		        (new Handler()).postDelayed(new LoginNavigateRunnable(fragment), 400L);
			}
			else if(MyApplication.currentUser.getStatus() != 0) {
				// Send and drafts use getInstance rather than a new object on each click.
				fragment.currentFragment = NewsSendFragment.getInstance();
				fragment.titleView.setText(R.string.edit);
				fragment.selectedLayout.setSelected(false);
				fragment.selectedLayout = MainLeftFragment.sendLayout;
				fragment.selectedLayout.setSelected(true);
			}
			break;
			
		case R.id.toolbox_layout_drafts:
			if(MyApplication.currentUser == null) {
				((MainActivity) fragment.getActivity()).closeDrawer();
				
		        (new Handler()).postDelayed(new LoginNavigateRunnable(fragment), 400L);
		        // The break skips the title and selection update, so a logged-out click leaves the
		        // menu looking as before.
		        break;
			}
			else {
				fragment.currentFragment = DraftsFragment.getInstance();
			}
			fragment.titleView.setText(R.string.drafts);
			fragment.selectedLayout.setSelected(false);
			fragment.selectedLayout = MainLeftFragment.draftsLayout;
			fragment.selectedLayout.setSelected(true);
			break;
		
		case R.id.toolbox_layout_message:
			if(MyApplication.currentUser == null) {
				((MainActivity) fragment.getActivity()).closeDrawer();
				
		        (new Handler()).postDelayed(new LoginNavigateRunnable(fragment), 400L);
		        break;
			}
			else if(fragment.selectedLayout!=fragment.messageLayout)
				fragment.currentFragment = new FragmentMessage();
			fragment.titleView.setText(R.string.message);
			// Opening messages hides the new-reply badge until a later onResume finds a reply
			// count above 0.
			fragment.newMessageBadge.setVisibility(View.GONE);
			fragment.selectedLayout.setSelected(false);
			fragment.selectedLayout = fragment.messageLayout;
			fragment.selectedLayout.setSelected(true);
			break;

		case R.id.toolbox_layout_collect:
			if(MyApplication.currentUser == null) {
				((MainActivity) fragment.getActivity()).closeDrawer();
				
		        (new Handler()).postDelayed(new LoginNavigateRunnable(fragment), 400L);
		        break;
			}
			else
				fragment.currentFragment = new CollectFragment();
			fragment.titleView.setText(R.string.collect);
			fragment.selectedLayout.setSelected(false);
			fragment.selectedLayout = fragment.collectLayout;
			fragment.selectedLayout.setSelected(true);
			break;
			
		case R.id.toolbox_layout_setting:
			fragment.currentFragment = new SettingFragment();
			fragment.titleView.setText(R.string.setting);
			fragment.selectedLayout.setSelected(false);
			fragment.selectedLayout = fragment.settingLayout;
			fragment.selectedLayout.setSelected(true);
			break;
			
		case R.id.headImageView:
			if(MyApplication.currentUser == null) {
				((MainActivity) fragment.getActivity()).closeDrawer();
				
		        (new Handler()).postDelayed(new LoginNavigateRunnable(fragment), 400L);
				break;
			}
			else if(fragment.selectedLayout!=MainLeftFragment.headImage) {
				((MainActivity) fragment.getActivity()).closeDrawer();
		        (new Handler()).postDelayed(new UserInfoNavigateRunnable(fragment), 400L);
			}
			else {
				fragment.titleView.setText(MyApplication.currentUser.getName());
				fragment.selectedLayout.setSelected(false);
				fragment.selectedLayout = MainLeftFragment.headImage;
				fragment.selectedLayout.setSelected(true);
			}
			break;
		}
		// The activity check keeps the cast and call from running once the fragment is detached
		// and getActivity returns null.
		if(fragment.currentFragment != null)
			if(fragment.getActivity() != null)
				((MainActivity) fragment.getActivity()).showFragment(fragment.currentFragment);
	}

}
