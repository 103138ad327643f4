/*
 * Handles clicks on the clear icon and the search button. A new search stores the box text as
 * keyword, shows the loading view, empties the adapter and sets page to 0. It then asks for search
 * page 1 with clearOld true and hides the soft keyboard using the focused view's window token.
 */
package belvitor.instructor.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import belvitor.app.wq.R;

/**
 * One listener serves both the clear icon and the search button, told apart by view id.
 */
final class PublicNumSearchClickListener implements View.OnClickListener {
    final PublicNumFragment fragment;

    PublicNumSearchClickListener(PublicNumFragment publicNumFragment) {
        this.fragment = publicNumFragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivDeleteText:
                // Clearing the text does not reset keyword or reload the list.
                fragment.searchEdit.setText("");
                break;
            case R.id.btnSearch:
                // Searching for the current keyword again does nothing: no reload and no keyboard
                // change.
                if (!fragment.keyword.equals(fragment.searchEdit.getText()
                        .toString())) {

                    fragment.keyword = fragment.searchEdit.getText().toString();
                    // 显示正在加载界面
                    fragment.loadingView.setVisibility(View.VISIBLE);
                    fragment.adapter.clearUsers(); // 清空原来的结果
                    // The page count is reset to 0, and the first search request below asks for
                    // page 1.
                    fragment.page = 0;
                    fragment.keyword = fragment.searchEdit.getText().toString();
                    fragment.loadSearchResult(1, true);

                    // 隐藏键盘
                    ((InputMethodManager) fragment
                            .getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(fragment.getActivity()
                                    .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
        }

    }
}
