package belvitor.instructor.widget;

/**
 * 图片来源选择回调，由ImagePickDialog调用。
 */
public interface PicturePickerListener {

	/**
	 * @param buttonId 被点击按钮的id：R.id.local_pic（本地图片）或 R.id.take_photo（拍照）
	 */
	void onSourceSelected(int buttonId);
}
