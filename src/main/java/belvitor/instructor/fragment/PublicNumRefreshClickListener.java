/*
 * Handles the retry button by calling into PublicNumFragment. It always reloads the public list,
 * even while a search keyword is set, and leaves the page field untouched.
 */
package belvitor.instructor.fragment;

import android.view.View;

import belvitor.instructor.util.LoginHelper;

/**
 * Retry button shown when loading fails.
 */
final class PublicNumRefreshClickListener implements View.OnClickListener {
    final PublicNumFragment fragment;

    PublicNumRefreshClickListener(PublicNumFragment publicNumFragment) {
        this.fragment = publicNumFragment;
    }

    @Override
    public void onClick(View v) {
        // Tries to log in again first, then reloads page 1, replacing the old rows.
        LoginHelper.autoLogin(fragment.getActivity());
        fragment.loadPublicList(1, true);// 重新加载
    }
}
