/*
 * Handles the response to one page request for InstructorFragment's teacher list. Both outcomes
 * first stop pull-to-refresh and load-more and hide the loading and failure views. On success it
 * decodes a JSON array of User through TeacherListTypeToken and passes it to the adapter. The
 * adapter's return value becomes page, and load-more is switched on only after exactly 10 rows. On
 * failure the failure view appears only while page is still 0.
 */
package belvitor.instructor.fragment;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;


/**
 * Handles one page of the full teacher list. reset comes from loadTeachers' clear argument.
 */
final class TeacherListResponseHandler extends AsyncHttpResponseHandler
{

    final InstructorFragment fragment;
    /**
     * True to replace the rows already shown instead of appending. It is forwarded to addUsers.
     */
    private final boolean reset;

    TeacherListResponseHandler(InstructorFragment fragment, boolean reset)
    {
        super();
    	this.fragment = fragment;
        this.reset = reset;
    }

	@Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
    {
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
        fragment.loadingView.setVisibility(View.GONE);
        // The failure view is hidden first, so the page check below alone decides whether it ends
        // up visible.
        fragment.loadFailView.setVisibility(View.GONE);
        // The fail view appears only if nothing has loaded yet (page 0), so a failed load-more
        // keeps the rows already shown.
        if(fragment.page == 0)
            fragment.loadFailView.setVisibility(View.VISIBLE);
    }

	@Override
    public final void onStart()
    {
        // This only defers to the base class; nothing is shown here when the request begins.
        super.onStart();
    }

	@Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
    {
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
        fragment.loadingView.setVisibility(View.GONE);
        fragment.loadFailView.setVisibility(View.GONE);
        // Date fields in the reply are parsed in yyyy-MM-dd HH:mm:ss form.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        // Decoded with the platform default charset.
        String json = new String(responseBody);
        // An empty body makes fromJson return null, which the size check below treats as the last
        // page.
        fragment.users = gson.fromJson(json, (new TeacherListTypeToken(this)).getType());
        // page takes whatever addUsers returns, and onLoadMore asks for page + 1 next.
        fragment.page = fragment.adapter.addUsers(fragment.users, reset);
        // A full page of 10 means more may follow
        if(fragment.users != null && fragment.users.size() == 10)
            fragment.listView.setPullLoadEnable(true);
        else
            fragment.listView.setPullLoadEnable(false);
    }
}
