/*
 * Applies a followed-users reply to MyFollowActivity. Both callbacks first end the list's loading
 * state and hide the loading view. A successful body is either a short expired-session marker,
 * which starts auto login and changes nothing else, or a JSON user array the adapter takes in.
 * After that, page, the no-data view and pull-to-load are set from the result.
 */
package belvitor.instructor.ui;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import belvitor.instructor.entity.User;
import belvitor.instructor.util.LoginHelper;

import java.util.List;

import org.apache.http.Header;

/**
 * Handles one page of the users I follow. isFirst is passed to addUsers to replace the rows
 * instead of appending.
 */
class MyFollowResponseHandler extends AsyncHttpResponseHandler {
    private final MyFollowActivity activity;
    private final boolean isFirst;

    MyFollowResponseHandler(MyFollowActivity activity, boolean isFirst) {
        this.activity = activity;
        this.isFirst = isFirst;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        MyFollowActivity.stopListLoading(activity);
        activity.loadingView.setVisibility(View.GONE);
        String json = new String(responseBody);
        // 短回复中含 login 表示会话已失效
        if (json.indexOf("login") != -1 && json.length() < 12) {
            LoginHelper.autoLogin(activity);
            return;
        }
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        List<User> users = gson.fromJson(json, new TypeToken<List<User>>() {}.getType());
        // addUsers returns the number of loaded pages, and onLoadMore asks for the next one.
        activity.page = activity.adapter.addUsers(users, isFirst);
        activity.noDataView.setVisibility(activity.adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        // 满一页(10条)才允许加载更多
        activity.listView.setPullLoadEnable(users != null && users.size() == 10);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        MyFollowActivity.stopListLoading(activity);
        activity.loadingView.setVisibility(View.GONE);
        // Rows already shown stay; the no-data view appears only when there are none.
        if (activity.adapter.getCount() == 0) {
            activity.noDataView.setVisibility(View.VISIBLE);
        }
    }
}
