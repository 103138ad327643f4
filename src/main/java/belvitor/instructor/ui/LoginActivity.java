/*
 * Logs the user in from an account and password form, or opens the server's password recovery page
 * in an external viewer. One LoginClickListener receives clicks from the back area, the login
 * button and the forgot-password area. login checks that both fields are filled, reinitialises
 * ApiClient and posts "user_login"; LoginCallback gets the response together with the typed
 * password. The static instance field holds the most recently created login screen.
 */
package belvitor.instructor.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;

import belvitor.app.wq.R;
import belvitor.instructor.api.ApiClient;
import belvitor.instructor.config.AppPaths;
import belvitor.instructor.entity.User;
import belvitor.instructor.util.ToastUtil;

/**
 * 登录页面
 */

public class LoginActivity extends Activity {
	
	public static LoginActivity instance;
	
	/**
	 * 用户名编辑框
	 */
	private EditText accountEdit;
	/**
	 * 用户密码编辑框
	 */
	private EditText passwordEdit;
	/**
	 * 返回按钮
	 */
	private View backLayout;
	/**
	 * 登录按钮
	 */
	Button loginButton;
	/**
	 * 忘记密码按钮
	 */
	private View lossPasswordLayout;
	
	
	/**
	 * 验证
	 */
	boolean loggingIn = false;
	
	
	User currentUser;

	/**
	 * 打开找回密码网页
	 */
	void openForgotPassword() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// The address is AppPaths.server() followed by the recovery action, and ACTION_VIEW lets
		// the system choose an app that can open it.
		intent.setData(Uri.parse(AppPaths.server() + "findpsw_forget.action"));
		startActivity(intent);
	}

	/*
	 * 登录验证
	 */
	public final void login() {
		// If either field is empty, the button label is reset and an error is shown; nothing is
		// sent.
		if (TextUtils.isEmpty(accountEdit.getText())
				|| TextUtils.isEmpty(passwordEdit.getText())) {
			loginButton.setText(R.string.login);
			ToastUtil.showError(this, R.string.error_account_pasword_null);
		} else {
			String account = accountEdit.getText().toString();
			String password = passwordEdit.getText().toString();
			// ApiClient.init() runs before every login request, not once per screen.
			ApiClient.init();
			RequestParams params = new RequestParams();
			params.put("key", "YOUR_API_KEY");
			params.put("id", account);
			params.put("password", password);
			ApiClient.post("user_login", params, new LoginCallback(this, password));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so the static field points at this instance even while
		// it is still being created.
		instance=this;
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_login);
		
		// 初始化控件
		accountEdit = (EditText) findViewById(R.id.user_account);
		passwordEdit = (EditText) findViewById(R.id.user_password);
		lossPasswordLayout = findViewById(R.id.loss_password);
		loginButton = (Button) findViewById(R.id.login_btn);
		backLayout = findViewById(R.id.login_back_layout);

		// 初始化事件
		LoginClickListener clickListener=new LoginClickListener(this);
		lossPasswordLayout.setOnClickListener(clickListener);
		loginButton.setOnClickListener(clickListener);
		backLayout.setOnClickListener(clickListener);
	}

}
