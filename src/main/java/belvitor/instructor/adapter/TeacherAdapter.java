/*
 * Lists teachers with a photo, name, intro and follow toggle, keeping row views in a
 * TeacherViewHolder stored as each row's tag. The toggle's look comes from each user's focus flag.
 * A tap goes through FollowClickListener to addFollow or cancelFollow, whose handlers update the
 * button, the shared users list and the follow count. addUsers merges fetched batches and reports
 * the loaded 10-item pages.
 */
package belvitor.instructor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import belvitor.app.wq.R;
import belvitor.instructor.api.ApiClient;
import belvitor.instructor.config.AppPaths;
import belvitor.instructor.entity.User;

import java.util.ArrayList;
import java.util.List;

public final class TeacherAdapter extends BaseAdapter {
	/**
	 * Package-visible so the follow handlers can read and update users by row position; the
	 * constructor replaces it with the caller's list when one is given.
	 */
	List<User> users = new ArrayList<User>();// 适配器list
	Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions;

	private User currentUser;

	public TeacherAdapter(Context context, List<User> users,
			DisplayImageOptions displayOptions) {
		this.context = context;
		if (users != null)
			this.users = users;
		this.displayOptions = displayOptions;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Both requests send the row user's id as follow.startId. The handler gets the button and
	 * position so it can update that row once the server answers.
	 */
	static void cancelFollow(TeacherAdapter adapter, int position, Button button) {
		String id = adapter.users.get(position).getId();
		RequestParams params = new RequestParams();
		params.put("follow.startId", id);
		ApiClient.request("follow_cancel", params,
				new UnfollowResponseHandler(adapter, button, position));
	}

	static void addFollow(TeacherAdapter adapter, int position, Button button) {
		String id = adapter.users.get(position).getId();
		RequestParams params = new RequestParams();
		params.put("follow.startId", id);
		ApiClient.request("follow_add", params,
				new FollowResponseHandler(adapter, button, position));
	}

	// Returns the number of loaded pages of 10 items.
	public int addUsers(List<User> newUsers, boolean isRefresh) {
		// Follows the same merge rule as NewsListAdapter.addNews, so 20 held plus 3 new, with a
		// different first id and no refresh, give 23 items and 3 pages.
		int pages = 0;
		if (newUsers == null || newUsers.size() == 0) {
			pages = users.size() / 10;
			if (this.users.size() % 10 != 0) {
				pages++;
			}
			return pages;
		}
		if (users.size() == 0) {
			users.addAll(newUsers);
			notifyDataSetChanged();
			pages = 1;
			return pages;

		}

		if (!users.get(0).getId().equals(newUsers.get(0).getId()))
		{
			if (isRefresh) {
				users.clear();
				users.addAll(newUsers);
				notifyDataSetChanged();
				pages = 1;
			} else {
				users.addAll(newUsers);
				notifyDataSetChanged();
				pages = users.size() / 10;
				if (this.users.size() % 10 != 0) {
					pages++;
				}
			}
		} else {
			pages = users.size() / 10;
			if (this.users.size() % 10 != 0) {
				pages++;
			}
		}
		return pages;
	}

	public void clearUsers() {
		if (users == null) {
			users = new ArrayList<User>();
		}
		users.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return users == null ? 0 : users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TeacherViewHolder holder;
		currentUser = users.get(position);

		if (convertView == null) {
			holder = new TeacherViewHolder(this);
			convertView = inflater.inflate(R.layout.listitem_teacher, null);

			holder.icon = (ImageView) convertView.findViewById(R.id.user_image);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.instructor_name);
			holder.introView = (TextView) convertView
					.findViewById(R.id.instructor_jianjie);
			holder.actionButton = (Button) convertView
					.findViewById(R.id.bt_jiaguanzhu1);
		} else {
			holder = (TeacherViewHolder) convertView.getTag();
		}
		holder.nameView.setText(currentUser.getName());
		holder.introView.setText(currentUser.getIntro());
		// Both branches set the selection, color and text, because a recycled row may still show
		// another user's state.
		if (currentUser.isFocus()) {
			holder.actionButton.setSelected(true);
			holder.actionButton.setTextColor(Color.WHITE);
			holder.actionButton.setText(R.string.follow_cancel);
		} else {
			holder.actionButton.setSelected(false);
			holder.actionButton.setTextColor(Color.BLACK);
			holder.actionButton.setText(R.string.follow);
		}
		convertView.setTag(holder);
		imageLoader.displayImage(AppPaths.server() + "imghead/"
				+ currentUser.getHeadUrl(), holder.icon, displayOptions,
				new TeacherImageListener(this));
		// A focusable button in a list row keeps the row from taking item clicks, so the button is
		// kept out of focus.
		holder.actionButton.setFocusable(false);
		// A new listener per bind captures this row's position, so a recycled button acts for the
		// user now shown.
		holder.actionButton.setOnClickListener(new FollowClickListener(this,
				holder, position));
		return convertView;
	}

}
