/*
 * Handles the server's reply to a follow request by matching substrings of the body. A body
 * containing "success" gives the button its selected cancel-follow look, marks the user at the
 * stored position as followed and raises the current user's follow count by one. A body containing
 * "login" starts an automatic login. Both checks run, and failures do nothing.
 */
package belvitor.instructor.adapter;

import android.graphics.Color;
import android.widget.Button;

import com.loopj.android.http.AsyncHttpResponseHandler;

import belvitor.app.wq.R;
import belvitor.instructor.util.LoginHelper;
import belvitor.instructor.config.MyApplication;
import belvitor.instructor.entity.User;

import org.apache.http.Header;

final class FollowResponseHandler extends AsyncHttpResponseHandler {
	final TeacherAdapter adapter;
	private final Button button;
	private final int position;

	FollowResponseHandler(TeacherAdapter adapter, Button button, int position) {
		super();
		this.adapter = adapter;
		this.button = button;
		this.position = position;

	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2,
			Throwable arg3) {

	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		// The body bytes are decoded with the platform default charset.
		String msg = new String(arg2);
		if (msg.indexOf("success") != -1) {
			button.setSelected(true);
			button.setTextColor(Color.WHITE);
			button.setText(R.string.follow_cancel);
			User user = adapter.users.get(position);
			user.setFocus(true);
			adapter.users.set(position, user);
			MyApplication.currentUser.setFollowNum(MyApplication.currentUser
					.getFollowNum() + 1);
		}
		if (msg.indexOf("login") != -1) {
			LoginHelper.autoLogin(adapter.context);
		}

	}

}
