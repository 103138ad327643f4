/*
 * Item-click handler for PublicNumFragment's public account list. A tap on a valid row greys the
 * account's name and starts UserDetailActivity with the tapped User as the "user" extra.
 */
package belvitor.instructor.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import belvitor.app.wq.R;
import belvitor.instructor.entity.User;
import belvitor.instructor.ui.UserDetailActivity;

/**
 * Opens the tapped public account in UserDetailActivity.
 */
final class UserItemClickListener implements AdapterView.OnItemClickListener {

    final PublicNumFragment fragment;

    UserItemClickListener(PublicNumFragment publicNumFragment) {
        this.fragment = publicNumFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the list header; the footer comes after the users.
        if (position < 1 || position > fragment.adapter.getCount())
            return;
        TextView textView = (TextView) view.findViewById(R.id.instructor_name);
        textView.setTextColor(fragment.getResources().getColor(R.color.light_black));
        // The header row offsets the index by one, so list position 3 is adapter item 2.
        User user = (User) fragment.adapter.getItem(position - 1);
        Intent userIntent = new Intent();
        // The fragment's activity serves as the context, so the fragment must be attached when the
        // tap arrives.
        userIntent.setClass(fragment.getActivity(), UserDetailActivity.class);
        userIntent.putExtra("user", user);
        fragment.startActivity(userIntent);
    }
}
