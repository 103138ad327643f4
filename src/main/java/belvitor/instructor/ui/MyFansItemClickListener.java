/*
 * Turns a tap on a fans row into that user's detail screen. Each row maps to the adapter item one
 * below it because of the header.
 */
package belvitor.instructor.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import belvitor.app.wq.R;
import belvitor.instructor.entity.User;

/**
 * Opens the tapped fan in UserDetailActivity and greys the tapped name.
 */
class MyFansItemClickListener implements AdapterView.OnItemClickListener {
    private final MyFansActivity activity;

    MyFansItemClickListener(MyFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Position 0 is the list header; the footer comes after the users.
        if (position < 1 || position > activity.fansAdapter.getCount()) {
            return;
        }
        ((TextView) v.findViewById(R.id.myfans_name)).setTextColor(activity.getResources().getColor(R.color.light_black));
        Intent intent = new Intent();
        intent.setClass(activity, UserDetailActivity.class);
        intent.putExtra("user", (User) activity.fansAdapter.getItem(position - 1));
        activity.startActivity(intent);
    }
}
