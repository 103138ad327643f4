/*
 * Builds and shows a title-less exit confirmation from the shared dialog_confirm layout, with this
 * object listening to both buttons. Confirm dismisses the dialog and then reports CONFIRM to the
 * OnDialogListener. The other button calls cancel, so it reaches the same OnCancelListener as the
 * back key. The static show method is the only way to create one, and it returns the shown Dialog.
 */
package belvitor.instructor.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import belvitor.app.wq.R;

/**
 * 退出确认对话框。点确定回调 OnDialogListener.onDialogClick(CONFIRM)；
 * 点取消或按返回键时对话框被取消，交给 OnCancelListener。
 */
public final class ExitDialog implements View.OnClickListener {

	/**
	 * 确定退出
	 */
	public static final int CONFIRM = 0;

	private final Dialog dialog;
	private final OnDialogListener listener;

	private ExitDialog(Context context, OnDialogListener listener,
			DialogInterface.OnCancelListener cancelListener) {
		this.listener = listener;
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
		((TextView) view.findViewById(R.id.dialog_title)).setText(R.string.exit);
		((TextView) view.findViewById(R.id.dialog_message)).setText(R.string.dialog_exit_message);
		view.findViewById(R.id.dialog_positive).setOnClickListener(this);
		view.findViewById(R.id.dialog_negative).setOnClickListener(this);

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.setOnCancelListener(cancelListener);
	}

	/**
	 * 弹出退出确认对话框
	 */
	public static Dialog show(Context context, OnDialogListener listener,
			DialogInterface.OnCancelListener cancelListener) {
		ExitDialog exitDialog = new ExitDialog(context, listener, cancelListener);
		exitDialog.dialog.show();
		return exitDialog.dialog;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.dialog_positive) {
			// dismiss, unlike cancel, does not trigger the OnCancelListener, so confirming is
			// never reported as a cancel.
			dialog.dismiss();
			listener.onDialogClick(CONFIRM);
		} else {
			// Any view other than the positive button is treated as cancel.
			dialog.cancel();
		}
	}
}
