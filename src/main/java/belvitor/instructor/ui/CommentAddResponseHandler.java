/*
 * Handles the response to posting a comment from NewsDetailActivity. A body containing "success"
 * resets the input and the reply target, then reloads the comments. A body containing "login"
 * triggers automatic login. A failed request goes to onRequestFailed.
 */
package belvitor.instructor.ui;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;

import belvitor.app.wq.R;
import belvitor.instructor.util.LoginHelper;

import org.apache.http.Header;

/**
 * Handles the reply to a posted comment. The body is matched by substring, not parsed.
 */
class CommentAddResponseHandler extends AsyncHttpResponseHandler {
    private final NewsDetailActivity activity;

    CommentAddResponseHandler(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int srcCode, Header[] header, byte[] bytes) {
        // The body is decoded with the platform default charset and only searched for substrings.
        String response = new String(bytes);
        // On success, clear and hide the input and make the news author the reply target again, so
        // the next comment is top-level.
        if (response.indexOf("success") != -1) {
            activity.commentEdit.setText("");
            activity.commentEdit.setHint(R.string.want_comment);
            activity.commentLayout.setVisibility(View.GONE);
            NewsDetailActivity.replyAuthorId = activity.news.getUser().getId();
            // replyAuthorName is cleared so no earlier reply name carries over into the next
            // comment.
            NewsDetailActivity.replyAuthorName = null;
            NewsDetailActivity.refreshComments(activity);
            // The comments are requested again so the new one appears in the list.
            NewsDetailActivity.loadComments(activity.newsId);
        }

        // Checked apart from "success", so a body containing both words runs both branches.
        if (response.indexOf("login") != -1) {
            LoginHelper.autoLogin(activity);
        }
    }

    @Override
    public void onFailure(int arg0, Header[] arg1, byte[] response, Throwable arg3) {
        // Every failure goes to one shared handler in NewsDetailActivity.
        NewsDetailActivity.onRequestFailed(activity);
    }
}
