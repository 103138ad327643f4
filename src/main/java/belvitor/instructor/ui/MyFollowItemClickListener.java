/*
 * Maps a tap in the followed-users list to the adapter item one below its position, because of the
 * header row, and opens that user's detail screen.
 */
package belvitor.instructor.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import belvitor.app.wq.R;
import belvitor.instructor.entity.User;

/**
 * Opens the tapped followed user in UserDetailActivity and greys the tapped name.
 */
class MyFollowItemClickListener implements AdapterView.OnItemClickListener {
    private final MyFollowActivity activity;

    MyFollowItemClickListener(MyFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Position 0 is the list header; the footer comes after the users.
        if (position < 1 || position > activity.adapter.getCount()) {
            return;
        }
        ((TextView) v.findViewById(R.id.instructor_name)).setTextColor(activity.getResources().getColor(R.color.light_black));
        Intent intent = new Intent();
        intent.setClass(activity, UserDetailActivity.class);
        intent.putExtra("user", (User) activity.adapter.getItem(position - 1));
        activity.startActivity(intent);
    }
}
