package belvitor.instructor.fragment;

import android.view.View;

import belvitor.instructor.util.LoginHelper;

/**
 * Retry button shown when loading fails.
 */
final class RefreshClickListener3 implements View.OnClickListener {
    final InstructorFragment2 fragment;

    RefreshClickListener3(InstructorFragment2 instructorFragment2) {
        this.fragment = instructorFragment2;
    }

    @Override
    public void onClick(View v) {
        // Tries to log in again first, then reloads page 1, replacing the old rows.
        LoginHelper.autoLogin(fragment.getActivity());
        fragment.loadPublicList(1, true);// 重新加载
    }
}
