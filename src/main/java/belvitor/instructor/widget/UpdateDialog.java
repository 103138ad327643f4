/*
 * Reusable confirm-dialog builder over the dialog_confirm layout. The constructor inflates the
 * view and hides the negative button, and the setters either change that view or store listeners.
 * create wraps the view in one title-less Dialog. Both buttons go through onClick, which calls the
 * matching stored listener with the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE, then dismisses.
 * Setters act on the same view before or after create, because the Dialog shows that view.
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
 * 确认对话框的构建器：标题、消息、确定按钮及其监听器、可选的取消按钮。
 * 先逐项设置，再由create()生成Dialog。版本更新、退出登录、清除缓存都用它。
 */
public final class UpdateDialog implements View.OnClickListener {

	private final Context context;
	private final View contentView;
	private final TextView titleView;
	private final TextView messageView;
	private final View negativeButton;

	/**
	 * 确定按钮的监听器，which为DialogInterface.BUTTON_POSITIVE
	 */
	private DialogInterface.OnClickListener positiveListener;
	/**
	 * 取消按钮的监听器，which为DialogInterface.BUTTON_NEGATIVE；为空时只关闭对话框
	 */
	private DialogInterface.OnClickListener negativeListener;
	private Dialog dialog;

	public UpdateDialog(Context context) {
		this.context = context;
		contentView = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
		titleView = (TextView) contentView.findViewById(R.id.dialog_title);
		messageView = (TextView) contentView.findViewById(R.id.dialog_message);
		negativeButton = contentView.findViewById(R.id.dialog_negative);
		contentView.findViewById(R.id.dialog_positive).setOnClickListener(this);
		negativeButton.setOnClickListener(this);
		// 取消按钮只在setNegativeButton之后出现
		negativeButton.setVisibility(View.GONE);
	}

	public void setTitle(int titleId) {
		titleView.setText(titleId);
	}

	/**
	 * 设置消息；对话框已显示时文字随之刷新
	 */
	public void setMessage(String message) {
		messageView.setText(message);
		messageView.setVisibility(View.VISIBLE);
	}

	/**
	 * 只有标题和按钮，不显示消息
	 */
	public void hideMessage() {
		messageView.setVisibility(View.GONE);
	}

	/**
	 * 设置确定按钮的监听器
	 */
	public void setPositiveButton(DialogInterface.OnClickListener listener) {
		positiveListener = listener;
	}

	/**
	 * 显示取消按钮，点了只关闭对话框
	 */
	public void setNegativeButton() {
		negativeButton.setVisibility(View.VISIBLE);
	}

	/**
	 * 提问式对话框（如“是否更新？”）：确定和取消都交给listener，由which区分
	 */
	public void setListener(DialogInterface.OnClickListener listener) {
		// Here a negative click calls the same listener with BUTTON_NEGATIVE. setNegativeButton
		// alone leaves negativeListener null, so that button only closes the dialog.
		setPositiveButton(listener);
		setNegativeButton();
		negativeListener = listener;
	}

	/**
	 * 生成对话框（多次调用返回同一个）
	 */
	public Dialog create() {
		// Caching the Dialog means the inflated view is attached as content only once, however
		// often create is called.
		if (dialog == null) {
			dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(contentView);
		}
		return dialog;
	}

	/**
	 * create()生成的对话框，之前为null
	 */
	public Dialog getDialog() {
		return dialog;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.dialog_positive && positiveListener != null) {
			// The dialog field is passed, which is set by create. The buttons are only visible
			// inside that dialog, so it exists whenever they can be clicked.
			positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		} else if (v.getId() == R.id.dialog_negative && negativeListener != null) {
			negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
		}
		// 和AlertDialog一样，点任一按钮后对话框关闭
		dialog.dismiss();
	}
}
