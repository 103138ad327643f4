/*
 * Item-click handler for the news list on UserInfoFragment. It ignores taps on the header and
 * footer and greys the tapped title. It then sets the current user as the author and starts
 * NewsDetailActivity with the News as the "news" extra.
 */
package belvitor.instructor.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import belvitor.app.wq.R;
import belvitor.instructor.config.MyApplication;
import belvitor.instructor.entity.News;
import belvitor.instructor.ui.NewsDetailActivity;

/**
 * Opens one of the logged-in user's news in NewsDetailActivity and greys the tapped title.
 */
final class UserNewsItemClickListener implements AdapterView.OnItemClickListener {

	final UserInfoFragment fragment;

	UserNewsItemClickListener(UserInfoFragment userInfoFragment) {
		fragment = userInfoFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the list header; the footer comes after the news.
		if (position < 1 || position > fragment.adapter.getCount())
			return;
		((TextView) view.findViewById(R.id.list_item_title)).setTextColor(fragment.getResources().getColor(R.color.light_black));
		// The index is one less than the list position because of the header, so position 1 is
		// item 0.
		News news = (News) fragment.adapter.getItem(position - 1);
		// The list holds only this user's news, so the author is the current user.
		news.setUser(MyApplication.currentUser);
		Intent intent = new Intent();
		// The fragment's activity is the context here, so the fragment must still be attached.
		intent.setClass(fragment.getActivity(), NewsDetailActivity.class);
		intent.putExtra("news", news);
		fragment.startActivity(intent);
	}
}
