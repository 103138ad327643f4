/*
 * Handles the response to one page request for PublicNumFragment's public-account list. The class
 * is not final, so UserSearchResponseHandler can reuse it for search results. Both outcomes stop
 * the list's loading states through stopListViewLoading and hide the loading and failure views. On
 * success it decodes a JSON array of User into users and sets page from addUsers. Load-more is
 * allowed only after exactly 10 rows.
 */
package belvitor.instructor.fragment;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import belvitor.instructor.entity.User;

import java.util.List;

import org.apache.http.Header;


/**
 * Handles one page of the full public-account list. reset comes from loadPublicList's clearOld
 * argument.
 */
class UserListResponseHandler extends AsyncHttpResponseHandler
{

    final PublicNumFragment fragment;
    /**
     * True to replace the rows already shown instead of appending. It is forwarded to addUsers.
     */
    private final boolean reset;

    UserListResponseHandler(PublicNumFragment fragment, boolean reset)
    {
        super();
        this.fragment = fragment;
        this.reset = reset;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
    {
        fragment.stopListViewLoading();
        fragment.loadingView.setVisibility(View.GONE);
        // The failure view is hidden first, so the page check below alone decides its final state.
        fragment.loadFailView.setVisibility(View.GONE);
        // The fail view appears only if nothing has loaded yet (page 0), so a failed load-more
        // keeps the rows already shown.
        if(fragment.page == 0)
            fragment.loadFailView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
    {
        fragment.stopListViewLoading();
        fragment.loadingView.setVisibility(View.GONE);
        fragment.loadFailView.setVisibility(View.GONE);
        // Date fields in the reply are read in yyyy-MM-dd HH:mm:ss form.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        String json = new String(responseBody);
        // An empty body makes fromJson return null, which the size check below treats as the last
        // page.
        fragment.users = gson.fromJson(json, new TypeToken<List<User>>() {}.getType());
        // page becomes whatever addUsers returns, and a later failure compares it with 0.
        fragment.page = fragment.adapter.addUsers(fragment.users, reset);
        // A full page of 10 means more may follow
        if(fragment.users != null && fragment.users.size() == 10)
            fragment.listView.setPullLoadEnable(true);
        else
            fragment.listView.setPullLoadEnable(false);
    }
}
