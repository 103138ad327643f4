/*
 * Appends a page of the user's posts to MyPostActivity.newsList and advances the paging. Unlike
 * the fans and follow handlers, it adds to the list directly, notifies the adapter itself, and
 * moves page on only after a full page.
 */
package belvitor.instructor.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import belvitor.instructor.entity.News;
import belvitor.instructor.util.LoginHelper;

import java.util.List;

import org.apache.http.Header;

/**
 * Handles one page of the logged-in user's own news on the my-posts screen.
 */
class MyPostResponseHandler extends AsyncHttpResponseHandler {
    private final MyPostActivity activity;

    MyPostResponseHandler(MyPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        MyPostActivity.stopListLoading(activity);
        String json = new String(responseBody);
        // 短回复中含 login 表示会话已失效
        if (json.indexOf("login") != -1 && json.length() < 12) {
            LoginHelper.autoLogin(activity);
            return;
        }
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        List<News> news = gson.fromJson(json, new TypeToken<List<News>>() {}.getType());
        activity.newsList.addAll(news);
        activity.adapter.notifyDataSetChanged();
        // 满一页(10条)才允许加载更多，下次请求下一页
        if (news.size() == 10) {
            activity.page++;
        }
        activity.listView.setPullLoadEnable(news.size() == 10);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        MyPostActivity.stopListLoading(activity);
    }
}
