/*
 * Only changes the colour of the tapped row's title in MyPostActivity's list. No screen opens, and
 * the tap's position and id are unused.
 */
package belvitor.instructor.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import belvitor.app.wq.R;

/**
 * Marks a tapped post as read by greying its title.
 */
class MyPostItemClickListener implements AdapterView.OnItemClickListener {
    private final MyPostActivity activity;

    MyPostItemClickListener(MyPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The header and footer rows have no title.
        TextView title = (TextView) v.findViewById(R.id.my_post_list_item_title);
        // Without this null check, a tap on the header or the footer would throw a
        // NullPointerException.
        if (title != null) {
            title.setTextColor(activity.getResources().getColor(R.color.light_black));
        }
    }
}
