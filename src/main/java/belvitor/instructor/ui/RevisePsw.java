/*
 * Screen for changing the password. onCreate routes the back area and the save button to one
 * RevisePswClickListener. savePassword requires both fields to be filled, then sends the old and
 * new password as a user_modify_psw request. The new password also goes to
 * RevisePswResponseHandler along with the activity, so the handler does not read the input again.
 */
package belvitor.instructor.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;

import belvitor.app.wq.R;
import belvitor.instructor.api.ApiClient;
import belvitor.instructor.util.ToastUtil;

/**
 * @Title: RevisePsw
 * @Description: 修改密码页面，由 ReviseInfoActivity 打开
 */
public class RevisePsw extends Activity {

	private View backLayout;	// 关闭按钮layout
	private EditText oldPswInput;	// 原密码输入框
	private EditText newPswInput;	// 新密码输入框
	Button saveBtn;	// 保存按钮

	/**
	 * 保存密码：原密码和新密码都不能为空，发送时按钮显示“保存中…”，
	 * 结果由 RevisePswResponseHandler 处理（成功后它保存新密码）
	 */
	static void savePassword(RevisePsw activity) {
		// Unlike the email screen, neither password is trimmed: spaces count as part of the value,
		// and only a truly empty field fails the check.
		String oldPassword = activity.oldPswInput.getText().toString();
		String password = activity.newPswInput.getText().toString();
		if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(password)) {
			ToastUtil.showError(activity, R.string.error_psw_null);
		} else {
			activity.saveBtn.setText(R.string.saving);
			RequestParams params = new RequestParams();
			params.put("oldPassword", oldPassword);
			// The same string is sent here and passed to the handler, so the handler works with
			// exactly the value the server received.
			params.put("user.password", password);
			ApiClient.request("user_modify_psw", params,
					new RevisePswResponseHandler(activity, password));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_revise_psw);

		backLayout = findViewById(R.id.back_layout);
		oldPswInput = (EditText) findViewById(R.id.old_psw_et);
		newPswInput = (EditText) findViewById(R.id.new_psw_et);
		saveBtn = (Button) findViewById(R.id.save_btn);

		RevisePswClickListener buttonClick = new RevisePswClickListener(this);
		backLayout.setOnClickListener(buttonClick);
		saveBtn.setOnClickListener(buttonClick);
	}
}
