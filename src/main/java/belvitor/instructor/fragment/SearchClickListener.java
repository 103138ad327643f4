/*
 * Handles the clear button and the search button above the teacher list; both share this one
 * listener and are told apart by view id.
 */
package belvitor.instructor.fragment;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import belvitor.app.wq.R;

final class SearchClickListener implements View.OnClickListener {

    final InstructorFragment fragment;

    SearchClickListener(InstructorFragment fragment) {
        this.fragment = fragment;
    }
	
	@Override
	public final void onClick(View v) {
		switch(v.getId()){
		case R.id.ivDeleteText:
			// Emptying the box makes SearchTextWatcher hide this button, while the list and the
			// keyword stay as they are.
			fragment.searchEdit.setText("");
			break;
		case R.id.btnSearch:
			// Only search again when the keyword has changed
			if(!fragment.keyword.equals(fragment.searchEdit.getText().toString())){
				fragment.keyword = fragment.searchEdit.getText().toString();
				fragment.loadingView.setVisibility(View.VISIBLE);
				fragment.adapter.clearUsers();
				fragment.page = 0;
				fragment.keyword = fragment.searchEdit.getText().toString();
				fragment.seekTeachers(1, true);
				InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE); 
				// The keyboard is hidden through the window token of the view that currently has
				// focus.
				imm.hideSoftInputFromWindow(fragment.getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			break;
		}
	}
	
}
