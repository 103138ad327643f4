/*
 * Checks the search box's length after every change. A length of zero hides the fragment's clear
 * icon with GONE, so it takes no space; any other length makes it visible. The other two callbacks
 * do nothing.
 */
package belvitor.instructor.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the search box's clear icon only while the box holds text.
 */
final class ClearVisibilityWatcher implements TextWatcher {

    final PublicNumFragment fragment;

    ClearVisibilityWatcher(PublicNumFragment publicNumFragment) {
        this.fragment = publicNumFragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This also runs after setText("") from the clear icon, so clearing the box hides the icon
        // too.
        if (s.length() == 0)
            fragment.clearTextView.setVisibility(View.GONE);
        else
            fragment.clearTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
