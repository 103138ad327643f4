/*
 * Shows one folder's images for selection. It takes the folder's paths from the "data" extra and
 * the earlier picks from "alredyChoose", and both must be present. On back press it appends every
 * checked path to the picks and returns them as an OK result under "alredyChoose". The title view
 * is static so CheckedChangeListener can update the selected count.
 */
package belvitor.instructor.image.local;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import belvitor.app.wq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个文件夹图片集合的显示Activity
 */
public class localImageSecondActivity extends Activity {
	private GridView gridView;
	public static TextView titleView;

	private List<String> data;

	private ImageSelectAdapter adapter;

	private Button okButton, cancelButton;

	/**
	 * 已选的图片
	 */
	private List<String> chosen;

	/**
	 * 处理确定和取消按钮的点击
	 */
	View.OnClickListener clickListener = new ConfirmCancelClickListener(this);

	/**
	 * 按确定按钮
	 */
	final void submitSelection() {
		// With nothing checked, no result is set, so the caller receives whatever result was set
		// before, by default a cancel.
		if (adapter.getCheckedPositions().size() > 0) {
			for (int i : adapter.getCheckedPositions()) {
				// Positions index into data; for example, checked position 2 adds data.get(2).
				chosen.add(data.get(i));
			}
			Intent intent = new Intent();
			intent.putStringArrayListExtra("alredyChoose", (ArrayList<String>) chosen);
			setResult(RESULT_OK, intent);
		}
	}

	@Override
	public void onBackPressed() {
		submitSelection();
		// The result is set before super, which finishes the activity and delivers it.
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.local_pic_gridview_second);
		gridView = (GridView) findViewById(R.id.child_grid);
		okButton = (Button) findViewById(R.id.btn_ok);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(clickListener);
		okButton.setOnClickListener(clickListener);
		data = getIntent().getStringArrayListExtra("data");
		chosen = getIntent().getStringArrayListExtra("alredyChoose");
		titleView = (TextView) findViewById(R.id.title);
		adapter = new ImageSelectAdapter(this, data, chosen, gridView);
		gridView.setAdapter(adapter);
	}

}
