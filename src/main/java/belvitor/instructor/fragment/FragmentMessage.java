/*
 * Shows a two-tab message screen. onCreateView inflates the layout, sets the current user's unread
 * reply count to zero, and posts a MessageInitTask. About 400 ms later that task calls initViews,
 * which attaches a MessagePagerAdapter built on the child fragment manager.
 */
package belvitor.instructor.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import belvitor.app.wq.R;
import belvitor.instructor.config.MyApplication;

/**
 * 消息：两个标签页，"回复我的"(ReplyMeFragment) 和 "我的回复"(MyReplyFragment)。
 */
public final class FragmentMessage extends Fragment {

	View rootView;

	ViewPager viewPager;

	/**
	 * 给分页器装上两个标签页，由 MessageInitTask 在视图创建后稍晚调用
	 */
	void initViews(View view) {
		// 延迟期间已离开本页则不再初始化
		if (getActivity() == null)
			return;
		viewPager = (ViewPager) view.findViewById(R.id.message_viewpager);
		// The child fragment manager ties the two tab fragments to this fragment's lifecycle
		// rather than to the activity's.
		viewPager.setAdapter(new MessagePagerAdapter(this, getChildFragmentManager()));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_message, container, false);
		// 打开消息即视为已读，侧栏的新消息提示不再出现
		if (MyApplication.currentUser != null)
			MyApplication.currentUser.setNewReply(0);
		// 稍微延迟初始化，避免切换界面时卡顿
		new Handler().postDelayed(new MessageInitTask(this), 400);
		return rootView;
	}
}
