/*
 * Handles the server's reply to an unfollow request for one user row. A reply containing "success"
 * does three things: it returns the row's button to the not-following look, clears the focus flag
 * on the user at the stored position in the adapter's list, and lowers the current user's follow
 * count by one. A reply containing "login" starts an automatic login with the adapter's context.
 */
package belvitor.instructor.adapter;

import android.graphics.Color;
import android.widget.Button;

import com.loopj.android.http.AsyncHttpResponseHandler;

import belvitor.app.wq.R;
import belvitor.instructor.config.MyApplication;
import belvitor.instructor.entity.User;
import belvitor.instructor.util.LoginHelper;

import org.apache.http.Header;

/**
 * 关注取消之后的回调
 * 
 *
 */
final class UnfollowResponseHandler extends AsyncHttpResponseHandler {
	private final Button button;
	private final int position;
	final TeacherAdapter owner;

	 /**
	  * Callback for an unfollow request. position is read against owner.users only when the reply
	  * arrives, so it must still point at the same user.
	  */
	 UnfollowResponseHandler(TeacherAdapter owner, Button button, int position) {
		super();
		this.owner =owner;
		this.button = button;
		this.position = position;
	}
	
	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
	}
	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] responseBody) {
		// Decoded with the platform default charset.
		String result=new String(responseBody);
		// The body is matched by substring, so a reply containing both "success" and "login" runs
		// both branches.
		if(result.indexOf("success")!=-1){
			// Turning selection off, black text and the follow label together give the button its
			// not-following appearance.
			button.setSelected(false);
			button.setTextColor(Color.BLACK);
			button.setText(R.string.follow);
			
			//修改对象
			User u=owner.users.get(position);
			u.setFocus(false);
			// get returned the list's own object, so setFocus above already changed the entry, and
			// set stores that same object back.
			owner.users.set(position, u);
			//修改自己的关注人数
			MyApplication.currentUser.setFollowNum(MyApplication.currentUser.getFollowNum()-1);
		}
		if(result.indexOf("login")!=-1){
			//自动登录
			LoginHelper.autoLogin(owner.context);
		}
	}
}
