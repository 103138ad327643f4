/*
 * Lets the current user change the intro text and the head picture; the mail and password rows,
 * the back button and the save button are all handed to one ReviseInfoClickListener. A new head
 * picture comes from the gallery (request 102) or the camera (101) and is passed to the system
 * crop screen (103). The cropped bitmap is shown and written to headDir as local_head.png, which
 * marks a head upload as pending. saveChanges checks the intro, sends it with "user_modify_intro"
 * only if it differs from the stored one, and uploads the saved file with "upload_head" when a
 * head change is pending. capturePath survives recreation through the saved instance state.
 */
package belvitor.instructor.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import belvitor.app.wq.R;
import belvitor.instructor.config.AppPaths;
import belvitor.instructor.config.ImageOptionsFactory;
import belvitor.instructor.config.MyApplication;
import belvitor.instructor.entity.User;
import belvitor.instructor.api.ApiClient;
import belvitor.instructor.util.DateUtil;
import belvitor.instructor.util.FileUtil;
import belvitor.instructor.util.ToastUtil;
import belvitor.instructor.widget.PicturePickerListener;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * @Title: ReviseInfoActivity
 * @Description: 修改用户信息activity
 */
public class ReviseInfoActivity extends Activity implements PicturePickerListener {

	private View backLayout;

	private View headLayout;// 修改头像布局
	private View mailLayout;// 修改邮箱布局
	private View pswLayout;// 修改密码布局
	private ImageView headImage;// 头像
	private EditText introInput;// 个人简介输入框
	private TextView nameText;// 姓名
	Button saveButton;// 保存按钮

	Context context;// 上下文对象

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected DisplayImageOptions displayOptions;

	/**
	 * Taken from MyApplication.currentUser when the activity is constructed; onCreate fills the
	 * name, intro and head image from it.
	 */
	private User user = MyApplication.currentUser;// 当前用户
	String headFileName = "local_head.png";// 预览图片名称
	/**
	 * onCreate prefixes this with the external storage directory, so the cropped head file is
	 * written there.
	 */
	String headDir = AppPaths.tempDir;// 头像存放文件夹
	String capturePath;// 拍摄照片路径
	boolean headChanged = false;// 判断头像是否更改

	@Override
	public final void onSourceSelected(int buttonId) {
		// Any id other than the two picker buttons is ignored.
		switch (buttonId) {
		// 选择本地图片
		case R.id.local_pic:
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			startActivityForResult(intent, 102);
			break;
		// 选择拍照获取
		case R.id.take_photo:
			Intent cameraIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// 设置摄像机拍摄的照片不旋转
			cameraIntent.putExtra("orientation", 0);
			String tempDir = AppPaths.tempDir;
			if (FileUtil.ensureDirectory(tempDir)) {
				
				// Names the photo after the current time to the second, so each capture gets its
				// own file.
				String fileName = DateUtil.format(new Date(),
						"yyyy_MM_dd_HH_mm_ss")
						+ ".png";

				capturePath = AppPaths.tempDir + fileName;
				File tempFile = new File(tempDir, fileName);

				// With EXTRA_OUTPUT the camera writes the photo to this file, which is why case
				// 101 reads capturePath and not the result intent.
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
				startActivityForResult(cameraIntent, 101);
			} else {
				ToastUtil.showError((Activity) context,
						R.string.error_sdcard_null);
			}
			break;
		}

	}

	/**
	 * @Title: startCrop
	 * @Description: 打开系统裁剪界面
	 * @param uri
	 *            Uri
	 */
	private void startCrop(Uri uri) {
		// Asks for a 1:1 crop scaled to 150x150 and returned as a bitmap under "data", which case
		// 103 reads when the result comes back with request code 103.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true"); // 允许裁剪
		intent.putExtra("aspectX", 1); // 裁剪框比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150); // 输出图片大小
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 103);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// 如果是直接从相册获取
		case 102:
			// Without data there is no picked image URI to pass on to the crop.
			if (data != null) {
				startCrop(data.getData());
			}
			break;
		// 如果是调用相机拍照时
		case 101:
			// capturePath was set when the camera intent was started; a cancelled camera leaves no
			// photo to crop.
			if (resultCode == RESULT_OK) {
				File temp = new File(capturePath);
				startCrop(Uri.fromFile(temp));
			}
			break;
		// 取得裁剪后的图片
		case 103:
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					Bitmap photo = extras.getParcelable("data");
					BitmapDrawable drawable = new BitmapDrawable(photo);
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					photo.compress(Bitmap.CompressFormat.JPEG, 60, baos);
					// The preview is set before the file is written, so it shows even if the write
					// fails, and headChanged is then not set.
					headImage.setImageDrawable(drawable);

					File fileDir = new File(headDir);
					if (!fileDir.exists()) {
						fileDir.mkdirs();
					}
					File file = new File(headDir, headFileName);
					try {
						BufferedOutputStream bos = new BufferedOutputStream(
								new FileOutputStream(file));
						// The file copy is written at quality 100, and this file is what
						// saveChanges uploads.
						photo.compress(Bitmap.CompressFormat.JPEG, 100, bos);
						bos.flush();
						bos.close();
						// Set only after a crop result is written. It marks a head upload as pending
						// for saveChanges.
						headChanged = true;
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_revise_info);

		context = this;
		// The camera may outlive this instance, so its photo path is taken back from the saved
		// state.
		capturePath = savedInstanceState == null ? null : savedInstanceState.getString("capturePath");

		headDir = Environment.getExternalStorageDirectory() + headDir;

		displayOptions = ImageOptionsFactory.headImageOptions();

		backLayout = findViewById(R.id.back_layout);
		headLayout = findViewById(R.id.layout_head_image);
		mailLayout = findViewById(R.id.mail_layout);
		pswLayout = findViewById(R.id.psw_layout);

		headImage = (ImageView) findViewById(R.id.head_image);
		introInput = (EditText) findViewById(R.id.intro_et);
		nameText = (TextView) findViewById(R.id.name_tv);
		saveButton = (Button) findViewById(R.id.save_btn);

		nameText.setText(user.getName());
		introInput.setText(user.getIntro());

		imageLoader.displayImage(AppPaths.server() + "imghead/" + user.getHeadUrl(), headImage,
				displayOptions);

		ReviseInfoClickListener buttonClick = new ReviseInfoClickListener(this);
		backLayout.setOnClickListener(buttonClick);
		mailLayout.setOnClickListener(buttonClick);
		pswLayout.setOnClickListener(buttonClick);
		headLayout.setOnClickListener(buttonClick);
		saveButton.setOnClickListener(buttonClick);

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("capturePath", capturePath);
	}

	final void saveChanges() {

		// Intro must be non-empty and at most 35 characters: 35 passes, while 36 shows the
		// too-long error and nothing is sent.
		if (TextUtils.isEmpty(introInput.getText())) {
			ToastUtil.showError(this, R.string.error_intro_null);
		} else if (introInput.getText().length() > 35) {
			ToastUtil.showError(this, R.string.error_intro_tolong);
		} else {
			final String intro = introInput.getText().toString();

			// An unchanged intro sends no request; the handler receives the new text.
			if (!MyApplication.currentUser.getIntro().equals(intro)) {
				saveButton.setText(R.string.saving);
				RequestParams params = new RequestParams();
				params.put("user.intro", intro);
				ApiClient.request("user_modify_intro",
						params,
						new ReviseIntroResponseHandler(this, intro));
			}
			if (headChanged) {
				// Cleared before the upload, so a second save sends no head picture unless a new
				// crop is written; if attaching the file fails, the method returns without a
				// request and the pending flag is already gone.
				headChanged = false;
				RequestParams requestParams = new RequestParams();
				File myFile = new File(headDir + headFileName);
				try {
					// loopj's RequestParams.put throws FileNotFoundException when the file does
					// not exist, which lands in this catch.
					requestParams.put("file", myFile);
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showError(this, R.string.error_sdcard_null);
					return;
				}
				// Both the intro and head requests can go out from one save, each setting the
				// button text to saving.
				ApiClient.request("upload_head", requestParams,
						new ReviseInfoResponseHandler(this));
				saveButton.setText(R.string.saving);
			}
		}
	}
}
