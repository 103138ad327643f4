package belvitor.instructor.fragment;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;


/**
 * Works like the full-list handler but for keyword search results. reset comes from seekTeachers'
 * clear argument.
 */
final class UserSeekResponseHandler extends AsyncHttpResponseHandler
{

    final InstructorFragment fragment;
    private final boolean reset;

    UserSeekResponseHandler(InstructorFragment instructor, boolean flag)
    {
        super();
    	fragment = instructor;
        reset =  flag;
    }

    @Override
    public final void onFailure(int i, Header headers[], byte abyte0[], Throwable throwable)
    {
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
        fragment.loadingView.setVisibility(View.GONE);
        fragment.loadFailView.setVisibility(View.GONE);
        // The fail view shows only if nothing has loaded yet (page 0), so a failed load-more keeps
        // the rows already shown.
        if(fragment.page == 0)
            fragment.loadFailView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onStart()
    {
        super.onStart();
    }

    @Override
    public final void onSuccess(int i, Header headers[], byte abyte0[])
    {
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
        fragment.loadingView.setVisibility(View.GONE);
        fragment.loadFailView.setVisibility(View.GONE);
        Gson gson = (new GsonBuilder()).setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        String s = new String(abyte0);
        // An empty body gives null from fromJson, which the check below treats as the last page.
        fragment.users = (List)gson.fromJson(s, (new UserSeekTypeToken(this)).getType());
        fragment.page = fragment.adapter.addUsers(fragment.users, reset);
        // A full page of 10 means more may follow.
        if(fragment.users != null && fragment.users.size() == 10)
            fragment.listView.setPullLoadEnable(true);
        else
            fragment.listView.setPullLoadEnable(false);
    }
}
