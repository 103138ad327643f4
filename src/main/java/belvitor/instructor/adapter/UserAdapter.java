/*
 * List adapter for user rows that shows a name, an intro and an avatar fetched from the server.
 * The backing list starts empty when null is passed. updateUsers then grows or replaces it and
 * reports how many 10-item pages the list fills. getView recycles rows through a UserViewHolder
 * kept in the view's tag and starts an asynchronous avatar load for each bind through the shared
 * ImageLoader instance.
 */
package belvitor.instructor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import belvitor.app.wq.R;
import belvitor.instructor.config.AppPaths;
import belvitor.instructor.entity.User;

import java.util.ArrayList;
import java.util.List;

/**
 * @注释 用户列表页面的适配器对象
 */
public final class UserAdapter extends BaseAdapter {

	// 存储用户数据
	private List<User> users = new ArrayList<User>();
	// 上下文对象
	private Context context;
	// 布局对象转换器
	private LayoutInflater inflater;
	//用户头像加载器
	private ImageLoader imageLoader = ImageLoader.getInstance();
	//用户头像展示选项
	DisplayImageOptions displayOptions;
	//当前用户对象
	private User currentUser;

	/**
	 * @param users 将在页面显示的用户信息数据集合
	 */
	public UserAdapter(Context context, List<User> users,
					   DisplayImageOptions displayOptions) {
		// A null argument keeps the empty ArrayList, so the list field is never null. A non-null
		// list is kept by reference, so later addAll and clear calls also change the caller's
		// list.
		if (users != null) this.users = users;
		this.context = context;
		this.displayOptions = displayOptions;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * @param users 新加载的用户数据信息集合
	 * @return 首次加载或替换数据时返回1，否则返回按每页10条计算的页数
	 */
	public int updateUsers(List<User> users, boolean isAdd2Head) {
		int result = 0;
		// 没有新数据时直接返回当前页数
		if (users == null || users.size() == 0) {
			// The page count is the ceiling of size / 10. With 23 users, 23 / 10 = 2 and the
			// remainder 3 raises it to 3; with 20 users it stays exactly 2.
			result = this.users.size() / 10;
			if (this.users.size() % 10 != 0) result++;
			return result;
		}
		// 1.如果原有列表为空
		if (this.users.size() == 0) {
			// On the first load the whole batch is appended and page 1 is reported, however many
			// users arrived.
			this.users.addAll(users);
			notifyDataSetChanged();
			result = 1;
		}
		else {
			// 2.如果新旧数据不同(取新旧可看做列表中第一个的ID)
			if (!this.users.get(0).getId().equals(users.get(0).getId())) {
				// 如果是添加到头部
				if (isAdd2Head) {
					// Batches are told apart only by comparing the ids of their first elements.
					// Head mode drops everything shown and keeps just the new batch, so the count
					// resets to page 1.
					this.users.clear();
					this.users.addAll(users);
					notifyDataSetChanged();
					result = 1;
				} else {
					// Tail mode appends, so 20 existing users plus 5 new ones give 25 and report 3
					// pages.
					this.users.addAll(users);
					notifyDataSetChanged();
					result = this.users.size() / 10;
					if (this.users.size() % 10 != 0) result++;
				}

			}
			// 3.如果新旧数据相同
			else {
				// A matching first id means the batch is treated as already shown, so nothing is
				// added and only the current page count is returned.
				result = this.users.size() / 10;
				if (this.users.size() % 10 != 0) result++;
			}
		}
		return result;
	}

	@Override
	public int getCount() {
		return users == null ? 0 : users.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the User itself, unlike NewsAdapter, which returns the position.
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {
		// currentUser is overwritten on each bind and holds only the row being filled.
		currentUser = users.get(position);// 本次列表数据
		UserViewHolder holder;
		if (view == null) {
			holder = new UserViewHolder();
			view = inflater.inflate(R.layout.listitem_fans, null);
			holder.avatar = (ImageView) view
					.findViewById(R.id.myfans_user_image);
			holder.name = (TextView) view.findViewById(R.id.myfans_name);
			holder.intro = (TextView) view.findViewById(R.id.myfans_intro);
		} else {
			holder = (UserViewHolder) view.getTag();
		}
		holder.name.setText(currentUser.getName());
		holder.intro.setText(currentUser.getIntro());
		// After tagging, the avatar load starts. Its URL is the server base, then "imghead/", then
		// the user's head path, and each bind gets a new pair of listeners.
		view.setTag(holder);
		//  加载头像
		imageLoader.displayImage(AppPaths.server() + "imghead/"
						+ currentUser.getHeadUrl(),
				holder.avatar, displayOptions, new AvatarLoadListener(), new UserAvatarProgressListener());
		return view;
	}

}
