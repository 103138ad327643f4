/*
 * Collects a feedback message and posts its text as op.content to "opinion_feedback". One
 * FeedBackClick listener, built with this activity, receives clicks from both the back area and
 * the save button.
 */
package belvitor.instructor.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;

import belvitor.app.wq.R;
import belvitor.instructor.api.ApiClient;

public class FeedBackActivity extends Activity {

	/**
	 * 意见反馈编辑框
	 */
	EditText opinionEdit;

	private Button saveButton;

	/**
	 * 返回按钮
	 */
	private View backLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_feedback);

		// 初始化控件
		backLayout=findViewById(R.id.feedback_back_layout);
		opinionEdit = (EditText) findViewById(R.id.et_opinion);
		saveButton = (Button) findViewById(R.id.save_btn);

		backLayout.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);
	}

	/**
	 * 提交意见反馈
	 */
	void sendFeedback() {
		RequestParams params = new RequestParams();
		// The text is sent exactly as typed; no emptiness or length check is made here.
		params.put("op.content", opinionEdit.getText().toString());
		ApiClient.post("opinion_feedback", params, new FeedBackResponseHandler(this));
	}

	/**
	 * 点击事件
	 */
	View.OnClickListener clickListener=new FeedBackClick(this);
}
