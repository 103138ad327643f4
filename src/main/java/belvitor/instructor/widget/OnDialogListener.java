package belvitor.instructor.widget;

/**
 * ExitDialog的按钮回调。
 */
public interface OnDialogListener {

	/**
	 * @param which 被点击的按钮：{@link ExitDialog#CONFIRM}（0）为确定退出
	 */
	void onDialogClick(int which);
}
