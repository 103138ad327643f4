/*
 * Keeps the clear button in step with the search box: it is hidden while the box is empty and
 * shown as soon as it holds any text.
 */
package belvitor.instructor.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {

    final InstructorFragment fragment;

    SearchTextWatcher(InstructorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable arg0) {
		if(arg0.length()==0)
			fragment.clearButton.setVisibility(View.GONE);
		else
			fragment.clearButton.setVisibility(View.VISIBLE);
	}

    /**
     * Only afterTextChanged is needed, so the other two callbacks are empty.
     */
    @Override
	public final void beforeTextChanged(CharSequence s, int start,
			int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start,
			int before, int count) {
	}

}
