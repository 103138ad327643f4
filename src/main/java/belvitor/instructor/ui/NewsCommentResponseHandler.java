/*
 * Feeds a comment-list reply back into NewsDetailActivity's static helpers. An expired-session
 * marker ends load-more and starts auto login, a JSON list goes to showComments, and a network
 * failure goes to onRequestFailed.
 */
package belvitor.instructor.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import belvitor.instructor.entity.Comment;
import belvitor.instructor.util.LoginHelper;

import java.util.List;

import org.apache.http.Header;

/**
 * Handles one page of a news item's comments (comment_list), parsed from JSON with Gson.
 */
class NewsCommentResponseHandler extends AsyncHttpResponseHandler {
    private final NewsDetailActivity activity;

    NewsCommentResponseHandler(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int srcCode, Header[] header, byte[] bytes) {
        String json = new String(bytes);
        // A short reply mentioning "login" means the session has expired.
        if (json.indexOf("login") != -1 && json.length() < 12) {
            // The marker path never reaches showComments, which is where load-more normally ends,
            // so stopLoadMore is called here to end it.
            activity.listView.stopLoadMore();
            LoginHelper.autoLogin(activity);
        } else {
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            List<Comment> comments = gson.fromJson(json, new TypeToken<List<Comment>>() {
            }.getType());
            NewsDetailActivity.showComments(activity, comments);
        }
    }

    @Override
    public void onFailure(int arg0, Header[] arg1, byte[] response, Throwable arg3) {
        NewsDetailActivity.onRequestFailed(activity);
    }
}
