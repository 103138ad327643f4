/*
 * Finishes setting up a PublicNumFragment from its already inflated rootView. It looks up the
 * loading, failure, list and search views and stores them in the fragment's fields, then builds a
 * TeacherAdapter over the fragment's users, wrapped in a slide-in animation adapter. It attaches
 * the fragment and its listeners and finally requests the first page. Every step writes to
 * fragment fields, so the run must happen after rootView is set and before any code reads those
 * fields.
 */
package belvitor.instructor.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;

import belvitor.app.wq.R;
import belvitor.instructor.adapter.TeacherAdapter;
import belvitor.instructor.xlistview.XListView;

/**
 * 延迟初始化
 */
final class DelayedInitRunnable implements Runnable {
    final PublicNumFragment fragment;

    DelayedInitRunnable(PublicNumFragment publicNumFragment) {
        this.fragment = publicNumFragment;
    }

    @Override
    public void run() {
        View v = fragment.rootView;
        fragment.loadingView = (LinearLayout) v.findViewById(R.id.view_loading);
        fragment.loadFailView = (LinearLayout) v.findViewById(R.id.view_load_fail);
        fragment.refreshButton = (Button) v.findViewById(R.id.bn_refresh);
        fragment.refreshButton.setOnClickListener(new PublicNumRefreshClickListener(fragment)); // 重新加载按钮
        fragment.adapter = new TeacherAdapter(fragment.getActivity(), fragment.users, fragment.displayOptions);
        // 列表项滑入动画
        AnimationAdapter animAdapter = new SwingBottomInAnimationAdapter(fragment.adapter);
        fragment.listView = (XListView) v.findViewById(R.id.Fragment_instructor_listview);
        fragment.clearTextView = (ImageView) v.findViewById(R.id.ivDeleteText);
        fragment.searchEdit = (EditText) v.findViewById(R.id.etSearch);
        fragment.searchEdit.setHint(R.string.public_num);
        fragment.searchButton = (Button) v.findViewById(R.id.btnSearch);
        fragment.listView.setPullLoadEnable(true);
        fragment.listView.setPullRefreshEnable(false);
        animAdapter.setAbsListView(fragment.listView);
        animAdapter.setInitialDelayMillis(100);
        fragment.listView.setXListViewListener(fragment);
        fragment.listView.setAdapter(animAdapter);
        fragment.listView.setOnItemClickListener(new UserItemClickListener(fragment));
        fragment.clearTextView.setOnClickListener(fragment.clickListener);
        fragment.searchButton.setOnClickListener(fragment.clickListener);
        // Whatever text the field holds at this point becomes the keyword for the first load.
        fragment.keyword = fragment.searchEdit.getText().toString();
        fragment.searchEdit.addTextChangedListener(new ClearVisibilityWatcher(fragment));
        // Page 1 is requested last, once every view and listener above is in place.
        fragment.loadPublicList(1, true);
    }
}
