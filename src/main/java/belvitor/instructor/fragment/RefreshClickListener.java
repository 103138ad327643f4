/*
 * Retry action for the teacher list: it calls LoginHelper.autoLogin and then requests page 1 of
 * the unfiltered list with clear set.
 */
package belvitor.instructor.fragment;

import android.view.View;

import belvitor.instructor.util.LoginHelper;

final class RefreshClickListener implements View.OnClickListener {

    final InstructorFragment fragment;

    RefreshClickListener(InstructorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public final void onClick(View arg0) {
		LoginHelper.autoLogin(fragment.getActivity());
		fragment.loadTeachers(1, true);
	}

}
