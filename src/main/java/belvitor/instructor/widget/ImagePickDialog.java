/*
 * Shows a title-less picker with local picture, take photo and cancel buttons, all handled by this
 * object's onClick. The static show method is the only way to create one.
 */
package belvitor.instructor.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import belvitor.app.wq.R;

/**
 * 图片来源选择对话框：本地图片、拍照、取消。
 * 选中来源后把按钮id（R.id.local_pic 或 R.id.take_photo）交给 PicturePickerListener。
 */
public final class ImagePickDialog implements View.OnClickListener {

	private final Dialog dialog;
	private final PicturePickerListener listener;

	private ImagePickDialog(Context context, PicturePickerListener listener) {
		this.listener = listener;
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_image_pick, null);
		view.findViewById(R.id.local_pic).setOnClickListener(this);
		view.findViewById(R.id.take_photo).setOnClickListener(this);
		view.findViewById(R.id.dialog_pick_cancel).setOnClickListener(this);

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
	}

	/**
	 * 弹出图片来源选择对话框
	 */
	public static Dialog show(Context context, PicturePickerListener listener) {
		ImagePickDialog pickDialog = new ImagePickDialog(context, listener);
		pickDialog.dialog.show();
		return pickDialog.dialog;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed first for every button, so cancel just closes it. Only the two
		// source buttons reach the listener, with their own view id as the argument.
		dialog.dismiss();
		int id = v.getId();
		if (id == R.id.local_pic || id == R.id.take_photo) {
			listener.onSourceSelected(id);
		}
	}
}
