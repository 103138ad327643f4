/*
 * Handles one page of a user's news list. It hides the loading views, parses the JSON array with
 * Gson, appends it to the adapter and advances the page. It then decides whether pull-to-load-more
 * stays enabled, shows the empty view when the adapter has nothing, and resizes the list. A failed
 * request ends loading and shows the empty view.
 */
package belvitor.instructor.ui;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class UserNewsResponseHandler extends AsyncHttpResponseHandler {
    private final UserDetailActivity activity;

    UserNewsResponseHandler(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(int arg0, Header[] arg1, byte[] response) {
        activity.loadingView.setVisibility(View.GONE);
        activity.noDataView.setVisibility(View.GONE);

        UserDetailActivity.finishLoading(activity);

        String result = new String(response);
        // Bodies of 5 characters or fewer, such as "[]" or "null", count as no data. The adapter,
        // the list and the page counter are then left as they are.
        if (result.length() > 5) {
            // Dates in the JSON must match the "yyyy-MM-dd HH:mm:ss" pattern, such as "2000-01-31
            // 08:05:00", or parsing fails.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            activity.newsList = gson.fromJson(result, new NewsListTypeToken(this).getType());

            activity.newsAdapter.addNews(activity.newsList);
            // The page counter advances only when a page was parsed.
            activity.page++;
        }
        UserDetailActivity.finishLoading(activity);

        // The count covers all pages loaded so far, not just this reply.
        if (activity.newsAdapter.getCount() == 0) {
            activity.noDataView.setVisibility(View.VISIBLE);
        }

        // A page of exactly 10 items suggests more may follow, so pull-to-load stays on. A page of
        // 7 turns it off.
        if (activity.newsList != null && activity.newsList.size() == 10) {
            activity.xListView.setPullLoadEnable(true);
        } else {
            activity.xListView.setPullLoadEnable(false);
        }

        // The list height is recalculated after items are added, so the list's full height matches
        // its contents.
        UserDetailActivity.setListViewHeight(activity.xListView);
    }

    @Override
    public void onFailure(int arg0, Header[] arg1, byte[] response, Throwable arg3) {
        UserDetailActivity.finishLoading(activity);

        activity.loadingView.setVisibility(View.GONE);
        activity.noDataView.setVisibility(View.VISIBLE);
    }
}
