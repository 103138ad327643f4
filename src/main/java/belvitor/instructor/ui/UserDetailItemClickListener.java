/*
 * Opens the tapped news item from a user's list in NewsDetailActivity. It passes the news as an
 * extra with that user attached as its author.
 */
package belvitor.instructor.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import belvitor.app.wq.R;
import belvitor.instructor.entity.News;

class UserDetailItemClickListener implements AdapterView.OnItemClickListener {
    private final UserDetailActivity activity;

    UserDetailItemClickListener(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long arg3) {
        ((TextView) v.findViewById(R.id.list_item_title)).setTextColor(activity.getResources().getColor(R.color.light_black));
        Intent intent = new Intent();
        intent.setClass(activity, NewsDetailActivity.class);
        // The adapter index is the list position minus one, so position 1 opens item 0.
        News news = (News) activity.newsAdapter.getItem(position - 1);
        // The screen's user is set on the item before it is passed, so the detail screen can read
        // the author from the news.
        news.setUser(activity.user);
        intent.putExtra("news", news);
        activity.startActivity(intent);
    }
}
