/*
 * Builds a news item from a title, a body and up to nine pictures. picPaths holds the picture
 * paths and is kept ending with the ADD_PICTURE marker, which the grid shows as an add cell. The
 * picker dialog, camera, chooser and preview screen change that list through onSourceSelected and
 * onActivityResult. saveDraft stores the form through DraftService. submitNews checks the form,
 * sets AppPaths.sendingNews and posts SendNewsRunnable, and the upload and send handlers finish
 * the send and clear the flag. One shared instance comes from getInstance and keeps its inflated
 * view.
 */
package belvitor.instructor.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import belvitor.app.wq.R;
import belvitor.instructor.adapter.ImageGridAdapter;
import belvitor.instructor.util.DateUtil;
import belvitor.instructor.util.FileUtil;
import belvitor.instructor.util.ToastUtil;
import belvitor.instructor.config.AppPaths;
import belvitor.instructor.config.ImageOptionsFactory;
import belvitor.instructor.entity.News;
import belvitor.instructor.image.local.localImageFirstActivity;
import belvitor.instructor.service.DraftService;
import belvitor.instructor.widget.PicturePickerListener;
import me.storm.ninegag.view.swipeback.ImageViewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 新闻发布
 */
public final class NewsSendFragment extends Fragment implements PicturePickerListener{

	/**
	 * Taken from the inflater on first inflation; several calls cast it to Activity in order to
	 * show toasts.
	 */
	Context context;
	// 新闻标题,内容
	EditText titleEdit = null, contentEdit = null;
	// 发布,草稿
	TextView submitView = null, draftsView = null;
	// 图片九宫格
	GridView gridView;
	/**
	 * Picture paths followed by the add marker, so the picture count is size() - 1; for example,
	 * two photos give [a, b, marker], which has size 3.
	 */
	List<String> picPaths = new ArrayList<String>();

	// 上传的图片名,通过分号分割
	String uploadedPicNames=null;

	// 单例
	private static NewsSendFragment instance = null;
	private View rootView;

	/**
	 * Creates the shared instance on the first call and returns that same instance afterwards, so
	 * its fields, including picPaths and the form, last between uses.
	 */
	public static NewsSendFragment getInstance() {
		if (instance == null) {
			instance = new NewsSendFragment();
		}
		return instance;
	}

	DisplayImageOptions displayOptions;

	BaseAdapter picAdapter = new SendPicAdapter(this);

	/**
	 * 点击新闻窗口监听器
	 */
	View.OnClickListener clickListener =new NewsSendClickListener(this);
	/**
	 * 保存新闻草稿。
	 */
	protected void saveDraft() {
		// sendingNews is the "send in progress" flag, and a draft is refused while a send is
		// running.
		if(AppPaths.sendingNews){
			ToastUtil.showError((Activity)context, R.string.wait_send);
			return;
		}
		// Uses the same checks as submitNews: title and content must be non-empty, the title may
		// have at most 35 characters, and at most 9 pictures are allowed. For example, 10 pictures
		// give size 11, and 11 - 1 = 10 > 9 is refused.
		if (TextUtils.isEmpty(titleEdit.getText())|| TextUtils.isEmpty(contentEdit.getText())) {
			ToastUtil.showError(getActivity(), R.string.error_news_null);
		} else if (titleEdit.getText().length()>35) {
			ToastUtil.showError(getActivity(),R.string.error_news_tolong);
		} else if (picPaths.size()-1>9) {
			ToastUtil.showError((Activity)context,R.string.error_pic_tomuch);
		} else{
			// 新闻标题,内容,图片
			String title = titleEdit.getText().toString();
			String content = contentEdit.getText().toString();
			StringBuffer sb = new StringBuffer();
			// Joins every path except the trailing marker with semicolons and puts none after the
			// last; [a, b, marker] gives "a;b", and the marker alone gives an empty string.
			if (picPaths.size() > 1) {
				for (int i = 0; i < picPaths.size() - 1; i++) {
					if (i == picPaths.size() - 2) {
						sb.append(picPaths.get(i));
					} else {
						sb.append(picPaths.get(i) + ";");
					}
				}
			} 
			DraftService service = new DraftService(context);
			String date = DateUtil.format(new Date(),"yyyy-MM-dd");
			service.save(new News(title, content,sb.toString(), null, date));
			ToastUtil.showSuccess((Activity)context, R.string.success_drafts);
			// Resets the form to its empty state, keeping the marker so the add cell remains.
			picPaths.clear();
			picPaths.add(localImageFirstActivity.ADD_PICTURE);
			titleEdit.setText("");
			contentEdit.setText("");
			
			// A new adapter is set instead of notifying the old one, here and wherever the list
			// changes.
			ImageGridAdapter adapter = new ImageGridAdapter(picPaths,context,displayOptions);
			gridView.setAdapter(adapter);
		}
	}

	/*
	 * 提交新闻发布
	 */
	protected void submitNews() {
		// The flag is shared with the grid listener and the response handlers; while it is set,
		// neither a draft nor a second send can start.
		if(AppPaths.sendingNews){//是否正在发送
			ToastUtil.showError((Activity)context, R.string.wait_send);
			return ;
		}
		if (TextUtils.isEmpty(titleEdit.getText())|| TextUtils.isEmpty(contentEdit.getText())) {
			ToastUtil.showError((Activity)context, R.string.error_news_null);
			return ;
		} 
		if (titleEdit.getText().length()>35) {
			ToastUtil.showError((Activity)context,R.string.error_news_tolong);
			return ;
		} 
		if (picPaths.size()-1>9) {
			ToastUtil.showError((Activity)context,R.string.error_pic_tomuch);
			return ;
		} 
		// Label and flag are set before the delayed post; the upload and send response handlers
		// reset them.
		submitView.setText(R.string.send_ing);
		AppPaths.sendingNews=true;
		// 新闻标题,内容,通过异步发送
		String title = titleEdit.getText().toString();
		String content = contentEdit.getText().toString();
		// The Handler is bound to the thread handling the click, so SendNewsRunnable runs on that
		// thread after 400 ms.
		new Handler().postDelayed(new SendNewsRunnable(this,title,content), 400);//后台发送新闻
	}
	// 正在上传的图片数量
	int pendingUploadCount;
	// 拍照图片路径
	private String cameraPicPath;

	/**
	 * Called with the id picked in ImagePickDialog. The chooser receives the current list, marker
	 * included, under "alredyChoose" with request code 101. The camera writes a file named by
	 * timestamp into tempDir, and cameraPicPath keeps that path for onActivityResult.
	 */
	@Override
	public final void onSourceSelected(int id) {
		switch (id) {
		case R.id.local_pic://从手机选择
			Intent intent = new Intent();
			intent.setClass(context, localImageFirstActivity.class);
			intent.putStringArrayListExtra("alredyChoose",
					(ArrayList<String>) picPaths);
			startActivityForResult(intent, 101);
			break;
		case R.id.take_photo:// 拍摄
			Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			imageCaptureIntent.putExtra("orientation", 0);
			String tempPath = AppPaths.tempDir;
			if (!FileUtil.ensureDirectory(tempPath)) {
				ToastUtil.showError((Activity)context,R.string.error_sdcard_null);
				return;
			}
			String nameString = DateUtil.format(new Date(),"yyyy_MM_dd_HH_mm_ss") + ".png";
			cameraPicPath = AppPaths.tempDir + nameString;
			imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(tempPath, nameString)));
			startActivityForResult(imageCaptureIntent, 1);// 开启相机
			break;
		default:
			break;
		}
	}

	/**
	 * 相机返回等
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK is handled as a camera photo, whatever the request code. The marker
		// is replaced by the photo and then added again at the end.
		if (resultCode == Activity.RESULT_OK) {
			// Replaces the marker with the photo; for example, [a, marker] becomes [a, photo,
			// marker].
			picPaths.remove(picPaths.size() - 1);
			picPaths.add(cameraPicPath);
			// 添加一个添加图片的标志
			picPaths.add(localImageFirstActivity.ADD_PICTURE);
			ImageGridAdapter adapter = new ImageGridAdapter(picPaths,
					context,displayOptions);
			gridView.setAdapter(adapter);
		} else if (resultCode == ImageViewActivity.RESULT_DELETE) {
			// The preview screen returns the path it showed; removing it by value drops the first
			// entry that matches.
			String imageUrl = data.getStringExtra("image_url");
			picPaths.remove(imageUrl);
			ImageGridAdapter adapter = new ImageGridAdapter(picPaths,
					context,displayOptions);
			gridView.setAdapter(adapter);
		} else if (resultCode == localImageFirstActivity.RESULT_CHOSEN) {
			// The chooser's list replaces picPaths, and a fresh marker is appended to it.
			picPaths = data.getStringArrayListExtra("alredyChoose");
			picPaths.add(localImageFirstActivity.ADD_PICTURE);
			ImageGridAdapter adapter = new ImageGridAdapter(picPaths,
					context,displayOptions);
			gridView.setAdapter(adapter);
		}
	}
	
	/**
	 * Public, so the system can create the fragment again when it restores it; the app itself
	 * uses getInstance.
	 */
	public NewsSendFragment(){
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Inflation, view lookups and listener wiring happen only once; later calls reuse the
		// cached view.
		if(rootView==null){
			rootView = inflater.inflate(R.layout.fragment_send, container,false);
			context =inflater.getContext();

			// The list is empty only before the first inflation, so the marker is added just once.
			if (picPaths.size() == 0) {//第一次是没有图片,他会有一个"+"加的图标
				picPaths.add(localImageFirstActivity.ADD_PICTURE);
				
			}
			displayOptions =ImageOptionsFactory.getDisplayOptions();
			titleEdit = (EditText) rootView.findViewById(R.id.title_hint);
			contentEdit = (EditText) rootView.findViewById(R.id.content_edt);
			submitView = (TextView) rootView.findViewById(R.id.submit_tv);
			draftsView = (TextView) rootView.findViewById(R.id.drafts_tv);
			gridView = (GridView) rootView.findViewById(R.id.gridview);
			gridView.setAdapter(new ImageGridAdapter(picPaths, context,displayOptions));
			submitView.setOnClickListener(clickListener);
			draftsView.setOnClickListener(clickListener);
			gridView.setOnItemClickListener(new PicGridItemClickListener(this));
		}
		// 缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 发送后离开此页面,返回是否应显示正在发送
		if(AppPaths.sendingNews){
			submitView.setText(R.string.send_ing);
			ImageGridAdapter adapter = new ImageGridAdapter(picPaths, context, displayOptions);
			gridView.setAdapter(adapter);
		}
	}
}
