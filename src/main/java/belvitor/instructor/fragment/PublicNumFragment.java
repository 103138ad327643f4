/*
 * Shows a paged list of public users with a search box. onCreateView inflates the layout once and
 * posts DelayedInitRunnable, which runs 400 ms later. The public list is loaded by loadPublicList
 * from user_publicnum, and a search by loadSearchResult from user_seek_pub. Each reply has its own
 * handler, which is given this fragment and the clearOld flag. onLoadMore uses keyword to choose
 * between the two and page to choose the number.
 */
package belvitor.instructor.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import belvitor.app.wq.R;
import belvitor.instructor.adapter.TeacherAdapter;
import belvitor.instructor.config.ImageOptionsFactory;
import belvitor.instructor.entity.User;
import belvitor.instructor.api.ApiClient;
import belvitor.instructor.xlistview.XListView;
import belvitor.instructor.xlistview.XListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists users in pages. The list's load-more gesture calls back here through XListViewListener.
 */
public final class PublicNumFragment extends Fragment implements XListViewListener {

    /**
     * 图片缓存技术的核心类，用于缓存所有下载好的图片，在程序内存达到设定值时会将最少最近使用的图片移除掉。
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * 图片显示模式
     */
    DisplayImageOptions displayOptions;

    List<User> users = new ArrayList<User>();

    TeacherAdapter adapter;

    /**
     * The last page number used. onLoadMore asks for page + 1, and a new search sets it back to 0.
     */
    int page = 0;

    /**
     * Kept across onCreateView calls so the layout is inflated and initialised only once.
     */
    View rootView;

    LinearLayout loadingView;
    LinearLayout loadFailView;
    Button refreshButton;

    XListView listView;
    ImageView clearTextView;
    EditText searchEdit;
    Button searchButton;

    /**
     * When null or empty, paging uses the public list. Otherwise it pages through search results
     * for this text.
     */
    String keyword;

    /**
     * 加载用户公众号列表
     *
     * @param page
     * @param clearOld
     */
    void loadPublicList(final int page, final boolean clearOld) {
        RequestParams params = new RequestParams();
        // The page number is sent as given, and this method never stores it in the page field. For
        // example, onLoadMore with page at 2 requests page 3.
        params.put("page", page);// 加入page参数
        // The retry button passes clearOld as true and load-more passes false. The handler
        // receives the flag.
        ApiClient.request("user_publicnum", params, new UserListResponseHandler(
                PublicNumFragment.this, clearOld));
    }

    /**
     * 加载搜索结果
     *
     * @param page
     * @param clearOld 是否先清除旧数据
     */
    void loadSearchResult(final int page, final boolean clearOld) {
        RequestParams params = new RequestParams();
        params.put("page", page);// 加入page参数
        // The search text is sent as "user.name", alongside the page number.
        params.put("user.name", keyword);
        // Search replies go to their own handler with the same clearOld flag, so a search can
        // replace or extend the rows just as the public list does.
        ApiClient.request("user_seek_pub", params, new UserSearchResponseHandler(
                PublicNumFragment.this, clearOld));
    }

    /**
     * 结束列表的刷新和加载更多状态
     */
    void stopListViewLoading() {
        // Only ends the list's refresh and load-more states. The loading and fail views are left
        // as they are.
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * Left empty because pull-to-refresh is turned off in DelayedInitRunnable.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // The same keyword decides the endpoint for the next page, so paging stays within the
        // current search.
        if (TextUtils.isEmpty(keyword)) {
            // For example, with an empty keyword and page at 2, this asks for public page 3 with
            // clearOld false.
            loadPublicList(page + 1, false);
        } else {
            // keyword is set by the search button, so after a search page + 1 asks for the next
            // page of that search.
            loadSearchResult(page + 1, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The head-image options, with the loading, empty-URI and failure placeholders from
        // ImageOptionsFactory.create.
        displayOptions = ImageOptionsFactory.create();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {// 创建视图
        // Only the first call inflates and schedules the init. Later calls reuse the cached view.
        if (rootView == null) {
            // attachToRoot is false because the caller adds the returned view to the container
            // itself.
            rootView = inflater.inflate(R.layout.fragment_instructor, container, false);
            // 稍微延迟一下初始化布局，是为了避免用户的界面切换有卡顿的感觉
            new Handler().postDelayed(initRunnable, 400);
        }
        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A view can have only one parent. Adding a reused rootView that is still attached
        // elsewhere throws IllegalStateException.
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    /**
     * Runs 400 ms after the first inflation. Until then every view field, the adapter and keyword
     * are null.
     */
    Runnable initRunnable = new DelayedInitRunnable(this);

    /**
     * One listener for both the clear icon and the search button. Nothing in this class attaches
     * it to a view.
     */
    View.OnClickListener clickListener = new PublicNumSearchClickListener(this);
}
