/*
 * Handles the reply to a CollectFragment page request. It parses a JSON list of News, appends it
 * to the adapter and decides whether more pages can be pulled. Both paths hide the loading view
 * and call CollectFragment.onLoadFinished.
 */
package belvitor.instructor.fragment;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

import belvitor.instructor.util.LoginHelper;


 final class NewsResponseHandler extends AsyncHttpResponseHandler
{

    final CollectFragment owner;

    NewsResponseHandler(CollectFragment fragment)
    {
        super();
        owner = fragment;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
    {
        CollectFragment.onLoadFinished(owner);
        owner.loadingView.setVisibility(View.GONE);
        // A failure shows neither the no-data view nor any error view.
        owner.noDataView.setVisibility(View.GONE);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
    {
        owner.loadingView.setVisibility(View.GONE);
        CollectFragment.onLoadFinished(owner);
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        String json = new String(responseBody);
        // A short reply mentioning "login" means the session is no longer valid
        if(json.indexOf("login") != -1 && json.length() < 12)
        {
            LoginHelper.autoLogin(owner.getActivity());
            return;
        }
        owner.collectList = gson.fromJson(json, (new NewsTypeToken(this)).getType());
        owner.adapter.appendNews(owner.collectList);
        // The no-data view appears only when the adapter is still empty after appending, so an
        // empty later page keeps the earlier rows on screen.
        if(owner.adapter.getCount() == 0)
            owner.noDataView.setVisibility(View.VISIBLE);
        // Ten items count as a full page: ten enables load-more and advances page, while 7 or 0
        // items, or a null parse result, turn load-more off.
        if(owner.collectList != null && owner.collectList.size() == 10)
        {
            owner.listView.setPullLoadEnable(true);
            owner.page++;
        } else
        {
            owner.listView.setPullLoadEnable(false);
        }
    }
}
