/*
 * Edits a locally stored news draft: it loads the draft's title, content and picture files, lets
 * the user add photos from the camera or the local picture picker, and then saves the draft back
 * or submits it for publishing. picPaths backs the picture grid and keeps an add-picture marker as
 * its last entry, so the picture count is its size minus one. After picPaths changes, a new
 * ImageGridAdapter is set on the grid. Submitting marks the draft as sent, then DraftsUploadTask
 * runs 400 ms later with the title and content; uploadPicture and sendNews post to the server,
 * each with its own response handler.
 */
package belvitor.instructor.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import belvitor.app.wq.R;
import belvitor.instructor.adapter.ImageGridAdapter;
import belvitor.instructor.api.ApiClient;
import belvitor.instructor.config.AppPaths;
import belvitor.instructor.entity.News;
import belvitor.instructor.image.local.localImageFirstActivity;
import belvitor.instructor.service.DraftService;
import belvitor.instructor.util.DateUtil;
import belvitor.instructor.util.FileUtil;
import belvitor.instructor.util.ToastUtil;
import belvitor.instructor.widget.PicturePickerListener;
import me.storm.ninegag.view.swipeback.ImageViewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DraftsEditActivity extends Activity implements PicturePickerListener{
	
	EditText titleEdit = null;
	EditText contentEdit = null;
	TextView submitText = null;
	TextView saveText = null;

	private String newsId = null;

	//用于加载图片
	Context context;
	
	//草稿图片路径，以;分隔
	private String newsPics = null;
	
	//已上传图片
	String selectedPic = null;
	//已选择图片列表（读取草稿，从本地图片选择）
	List<String> picPaths = new ArrayList<String>();
	//拍照照片路径
	private String photoPath;

	int pendingCount;

	DisplayImageOptions imageOptions;

	GridView gridView;
	/**
	 * 后退按钮
	 */
	private LinearLayout backLayout;

	//点击事件监听
	View.OnClickListener clickListener=new DraftsEditClickListener(this);
	
	//图片表格适配器
	BaseAdapter picAdapter=new DraftsPicAdapter(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The camera may outlive this instance, so its photo path is taken back from the saved
		// state.
		photoPath = savedInstanceState == null ? null : savedInstanceState.getString("photoPath");
		context = DraftsEditActivity.this;
		// picPaths is still the empty list from its field initializer, so this marker is always
		// added here; it is removed again below once the draft's pictures and the trailing marker
		// are in place.
		if (picPaths.size() == 0) {
			picPaths.add(localImageFirstActivity.ADD_PICTURE);
		}
		this.setContentView(R.layout.activity_draf_detail);
		
		//后退按钮设置
		backLayout = (LinearLayout) findViewById(R.id.edit_back_layout);
		backLayout.setOnClickListener(new DraftsBackClickListener(this));
		
		this.imageOptions =new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(200))
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		
		// The draft id arrives as a string extra and is parsed as a long, so a missing or
		// non-numeric id throws a NumberFormatException here.
		newsId = this.getIntent().getStringExtra("id");
		DraftService draftService = new DraftService(context);
		News news = draftService.getDraft(Long.parseLong(newsId));
		newsPics = news.getNewsPics();
		// Stored picture paths are joined by ";". Only paths whose file still exists on disk are
		// kept, so pictures deleted since saving are dropped without notice.
		String[] pics = newsPics.split(";");
		for (int i = 0; i < pics.length; i++) {
			File file = new File(pics[i]);
			boolean fileExists = false;
			if (file.exists()) {
				fileExists = true;
			}
			if (fileExists)
				picPaths.add(pics[i]);
		}
		picPaths.add(localImageFirstActivity.ADD_PICTURE);
		
		
		//标题
		this.titleEdit = (EditText) findViewById(R.id.title_hint_drafts);
		//内容
		this.contentEdit = (EditText) findViewById(R.id.content_edt_drafts);
		
		titleEdit.setText(news.getTitle());
		contentEdit.setText(news.getContent());
		
		//提交按钮
		this.submitText = (TextView) findViewById(R.id.submit_txt2_drafts);
		//保存草稿按钮
		this.saveText = (TextView) findViewById(R.id.tv_save_drafts_edite);
		this.submitText.setOnClickListener(clickListener);
		this.saveText.setOnClickListener(clickListener);
		
		//图片表格
		this.gridView=(GridView)this.findViewById(R.id.gridview_drafts);
		// Drops the leading marker added above. Example: a draft with pictures a and b gives
		// [marker, a, b, marker] before this line and [a, b, marker] after it.
		picPaths.remove(0);
		gridView.setAdapter(new ImageGridAdapter(picPaths, context, imageOptions));
		gridView.setOnItemClickListener(new DraftsImageItemClickListener(this));
		
		AppPaths.debugEnabled = true;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("photoPath", photoPath);
	}

	/**
	 * 上传图片文件
	 */
	void uploadPicture(File file, String title, String content) {
		RequestParams params = new RequestParams();
		try {
			// If the file cannot be attached, the send fails as a failed upload does, and this
			// upload is not sent.
			params.put("file", file);
		} catch (Exception e) {
			// Hands the exception straight to the upload handler's failure path with status 0, so
			// a file that cannot be attached is reported as a failed upload.
			e.printStackTrace();
			new DraftsPicUploadHandler(this, title, content).onFailure(0, null, null, e);
			return;
		}
		ApiClient.post("upload_newspic", params, new DraftsPicUploadHandler(this, title, content));
	}

	/**
	 * 发布新闻，有已上传图片时一并提交
	 */
	void sendNews(String title, String content) {
		RequestParams params = new RequestParams();
		params.put("news.title", title);
		params.put("news.content", content);
		// selectedPic goes out as news.newsPics only when it is non-null; otherwise the news is
		// posted with its title and content alone.
		if (selectedPic != null) {
			params.put("news.newsPics", selectedPic);
		}
		ApiClient.post("news_send", params, new DraftsSendHandler(this));
	}

	/**
	 * 本地保存草稿 。 标题和内容都不能为空，标题不能超过35个字，图片个数不能大于9个 。 直接调用DraftService保存本地草稿。
	 */
	protected final void saveDrafts() {
		// Checks run in order and only the first failure is shown: empty title or content, then a
		// title over 35 characters, then more than 9 pictures.
		if (TextUtils.isEmpty(titleEdit.getText())
				|| TextUtils.isEmpty(contentEdit.getText())) {
			ToastUtil.showError(this, R.string.error_news_null);
		} else if (titleEdit.getText().length() > 35) {
			ToastUtil.showError(this, R.string.error_news_tolong);
		} else if (picPaths.size() - 1 > 9) {
			ToastUtil.showError(this, R.string.error_pic_tomuch);
		} else {
			String title = titleEdit.getText().toString();
			String content = contentEdit.getText().toString();
			StringBuffer buffer = new StringBuffer();
			//如果有图片
			if (picPaths.size() > 1) {
				//文件列表写入buffer
				for (int i = 0; i < picPaths.size() - 1; i++) {
					if (i == picPaths.size() - 2)
						buffer.append(picPaths.get(i));
					else
						buffer.append(picPaths.get(i)+";");
				}
			}
			DraftService draftService = new DraftService(context);
			draftService.saveDraft(Long.parseLong(newsId), title, content,
					buffer.toString());
			ToastUtil.showSuccess(this, R.string.success_drafts);
			// After saving, the form is reset to an empty title, empty content and a grid holding
			// only the marker.
			picPaths.clear();
			picPaths.add(localImageFirstActivity.ADD_PICTURE);
			titleEdit.setText("");
			contentEdit.setText("");
			ImageGridAdapter adapter = new ImageGridAdapter(picPaths, context, imageOptions);
			gridView.setAdapter(adapter);
		}
	}

	/**
	 * 图片监听回调方法 
	 */
	@Override
	public final void onSourceSelected(int requestCode) {
		switch (requestCode) {
			case R.id.take_photo:
				Intent getImageByCamera = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				getImageByCamera.putExtra(MediaStore.Images.ImageColumns.ORIENTATION,
						0);
				String fileName = null;
				String newPath = null;
				// The photo goes into AppPaths.tempDir, named from the current time in the
				// yyyy_MM_dd_HH_mm_ss pattern with a .png suffix; if the directory cannot be
				// ensured, no camera is launched.
				String rootPath = AppPaths.tempDir;
				if (FileUtil.ensureDirectory(rootPath)) {
					fileName = DateUtil.format(new Date(), "yyyy_MM_dd_HH_mm_ss")
							+ ".png";
					newPath = AppPaths.tempDir + fileName;
					// photoPath is set before the camera starts because onActivityResult appends
					// it on success; onSaveInstanceState keeps it if this screen is recreated
					// meanwhile.
					photoPath = newPath;
					Uri imageFileUri = Uri.fromFile(new File(rootPath, fileName));
					getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
					startActivityForResult(getImageByCamera, 1);
				} else {
					ToastUtil.showError(this, R.string.error_sdcard_null);
				}
				break;
			case R.id.local_pic:
				Intent intent=new Intent();
				intent.setClass(context, localImageFirstActivity.class);
				// The current list, marker included, is passed as the already-chosen extra; the
				// picker uses request code 101, the camera request code 1.
				intent.putStringArrayListExtra("alredyChoose", (ArrayList<String>)picPaths);
				// 打开本地图片编辑界面
				startActivityForResult(intent,101);
				break;
			default:
				break;
	  }
	}
	/**
	 * 提交发布，标题和内容都不能为空，标题不能超过35个字，图片个数不能大于9个 ， 提交异步发布新闻。
	 */
	protected final void submitNews() {
		// AppPaths.sendingNews is a shared static flag; while it is set, a submit only shows a
		// wait message and nothing else happens.
		if(AppPaths.sendingNews){
			ToastUtil.showError(this, R.string.wait_send);
		}
		else if (TextUtils.isEmpty(titleEdit.getText())
				|| TextUtils.isEmpty(contentEdit.getText())) {
			ToastUtil.showError(this, R.string.error_news_null);
		} else if (titleEdit.getText().length() > 35) {
			ToastUtil.showError(this, R.string.error_news_tolong);
		} else if (picPaths.size() - 1 > 9) {
			ToastUtil.showError(this, R.string.error_pic_tomuch);
		} else {
			//提交期间显示发送中
			this.submitText.setText(R.string.send_ing);
			// This is set before sending, so a repeated tap is rejected by the sendingNews check
			// above. This class never clears it.
			AppPaths.sendingNews=true;
			// The draft is marked as sent first; the Handler is tied to this thread's looper, so
			// DraftsUploadTask runs on it about 400 ms later with the title and content captured
			// here.
			new DraftService(context).sendDraft(Long.parseLong(newsId));
			String title=titleEdit.getText().toString();
			String content=contentEdit.getText().toString();
			new Handler().postDelayed(new DraftsUploadTask(this, title, content), 400);
		}
	}

	/**
	 * 图片多选
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are told apart by result code only; the request code is not consulted.
		if (resultCode == Activity.RESULT_OK) {
			// Replaces the trailing marker with the new photo path and appends the marker again,
			// so [a, marker] becomes [a, photo, marker].
			picPaths.remove(picPaths.size() - 1);
			picPaths.add(photoPath);
			picPaths.add(localImageFirstActivity.ADD_PICTURE);
			ImageGridAdapter adapter = new ImageGridAdapter(picPaths, context, imageOptions);
			gridView.setAdapter(adapter);
		} else if (resultCode == ImageViewActivity.RESULT_DELETE) {
			String path = data.getStringExtra("image_url");
			// Removes the first entry equal to the returned path; if no entry matches, the list is
			// unchanged.
			picPaths.remove(path);
			ImageGridAdapter adapter = new ImageGridAdapter(picPaths, context, imageOptions);
			gridView.setAdapter(adapter);
		} else if (resultCode == localImageFirstActivity.RESULT_CHOSEN) {
			// The returned list replaces picPaths outright and then gets a new trailing marker.
			picPaths = data.getStringArrayListExtra("alredyChoose");
			picPaths.add(localImageFirstActivity.ADD_PICTURE);
			ImageGridAdapter adapter = new ImageGridAdapter(picPaths, context, imageOptions);
			gridView.setAdapter(adapter);
		}
	}
}
