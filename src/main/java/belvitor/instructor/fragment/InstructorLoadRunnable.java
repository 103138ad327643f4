/*
 * Finishes setting up InstructorFragment after the delay posted in onCreateView. It looks up the
 * views in rootView, wires the adapters and listeners, and then requests the first page. It writes
 * straight into the fragment's fields, so it must run after onCreateView has set rootView.
 */
package belvitor.instructor.fragment;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;

import belvitor.app.wq.R;
import belvitor.instructor.adapter.TeacherAdapter;
import belvitor.instructor.xlistview.XListView;

final class InstructorLoadRunnable implements Runnable {

	final InstructorFragment fragment;
	
	InstructorLoadRunnable(InstructorFragment fragment) {
	    this.fragment = fragment;
	}
	
	@Override
	public final void run() {
		fragment.loadingView = (LinearLayout)fragment.rootView.findViewById(R.id.view_loading);
		fragment.loadFailView = (LinearLayout)fragment.rootView.findViewById(R.id.view_load_fail);
		fragment.refreshButton = (Button)fragment.rootView.findViewById(R.id.bn_refresh);
		fragment.refreshButton.setOnClickListener(new RefreshClickListener(fragment));
		
		fragment.adapter = new TeacherAdapter(fragment.getActivity(), fragment.users, fragment.imageOptions);
        // The teacher adapter is wrapped so rows swing in from the bottom, and the list is given
        // the wrapper, not the adapter itself.
        AnimationAdapter animAdapter = new SwingBottomInAnimationAdapter(fragment.adapter);
        fragment.listView = (XListView)fragment.rootView.findViewById(R.id.Fragment_instructor_listview);
        fragment.clearButton = (ImageView)fragment.rootView.findViewById(R.id.ivDeleteText);
        fragment.searchEdit = (EditText)fragment.rootView.findViewById(R.id.etSearch);
        fragment.searchEdit.setHint(R.string.instructor);
        fragment.searchButton = (Button)fragment.rootView.findViewById(R.id.btnSearch);
        // UserSeekResponseHandler later switches load-more off whenever a search page does not
        // hold exactly ten users.
        fragment.listView.setPullLoadEnable(true);
        fragment.listView.setPullRefreshEnable(false);
        animAdapter.setAbsListView(fragment.listView);
        animAdapter.setInitialDelayMillis(100L);
        fragment.listView.setXListViewListener(fragment);
        fragment.listView.setAdapter(animAdapter);
        fragment.listView.setOnItemClickListener(new TeacherItemClickListener(fragment));
        fragment.clearButton.setOnClickListener(fragment.clickListener);
        fragment.searchButton.setOnClickListener(fragment.clickListener);
        // The keyword is read before the watcher is added, so it starts as whatever text the box
        // holds at this moment.
        fragment.keyword = fragment.searchEdit.getText().toString();
        fragment.searchEdit.addTextChangedListener(new SearchTextWatcher(fragment));
        // The first load is always the unfiltered list, page 1, with clear set.
        fragment.loadTeachers(1, true);
	}

}
