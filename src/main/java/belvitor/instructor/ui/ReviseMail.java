/*
 * Screen for changing the account email. onCreate routes the back area and the save button to one
 * ReviseMailClickListener. saveMail rejects an empty value with an error toast. Otherwise it
 * relabels the button as saving and sends a user_modify_email request, whose reply goes to
 * ReviseMailResponseHandler.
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
 * @Title: ReviseMail
 * @Description: 修改邮箱页面，由 ReviseInfoActivity 打开
 */
public class ReviseMail extends Activity {

	private View backLayout;	// 关闭按钮layout
	private EditText mailInput;	// 新邮箱输入框
	Button saveBtn;	// 保存按钮

	/**
	 * 保存邮箱：不能为空，发送时按钮显示“保存中…”，结果由 ReviseMailResponseHandler 处理
	 */
	static void saveMail(ReviseMail activity) {
		// The input is trimmed, so a value of only spaces becomes "" and is rejected as empty
		// below.
		String email = activity.mailInput.getText().toString().trim();
		if (TextUtils.isEmpty(email)) {
			ToastUtil.showError(activity, R.string.error_mail_null);
		} else {
			// The label changes before the request is sent. The handler gets the activity, and
			// saveBtn is package-private, so code in the same package can reach it.
			activity.saveBtn.setText(R.string.saving);
			RequestParams params = new RequestParams();
			params.put("user.email", email);
			ApiClient.request("user_modify_email", params,
					new ReviseMailResponseHandler(activity));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_revise_mail);

		backLayout = findViewById(R.id.revise_mail_back_layout);
		mailInput = (EditText) findViewById(R.id.mail_et);
		saveBtn = (Button) findViewById(R.id.save_btn);

		ReviseMailClickListener buttonClick = new ReviseMailClickListener(this);
		backLayout.setOnClickListener(buttonClick);
		saveBtn.setOnClickListener(buttonClick);
	}
}
