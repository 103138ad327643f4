/*
 * Opens UserDetailActivity for the tapped teacher, passing the User object as the "user" extra.
 */
package belvitor.instructor.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import belvitor.app.wq.R;
import belvitor.instructor.entity.User;
import belvitor.instructor.ui.UserDetailActivity;

final class TeacherItemClickListener implements AdapterView.OnItemClickListener {

    final InstructorFragment fragment;

    TeacherItemClickListener(InstructorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
        // Position 0 is the list header
        if(position != 0){
          // Row positions count the header, so position 3 maps to adapter item 2.
          int count = position - 1;
          TextView textView = (TextView)view.findViewById(R.id.instructor_name);
          // The tapped row's name is recoloured light_black before the detail screen opens.
          textView.setTextColor(fragment.getResources().getColor(R.color.light_black));
          User user = (User)fragment.adapter.getItem(count); 
          Intent userIntent = new Intent();
          userIntent.setClass(fragment.getActivity(), UserDetailActivity.class);
          // This putExtra overload needs User to be Serializable or Parcelable.
          userIntent.putExtra("user", user);
          fragment.startActivity(userIntent);
        }
    }

}
