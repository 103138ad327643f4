/*
 * Starts a news send that submitNews posted. With pictures, each one is scaled with BitmapDecoder,
 * saved into tempDir and sent as an upload_newspic request. Its UploadPicResponseHandler sends the
 * news once every upload has succeeded. When only the add marker is present, news_send goes out at
 * once with the title, the content and any uploadedPicNames.
 */
package belvitor.instructor.fragment;

import android.graphics.Bitmap;

import com.loopj.android.http.RequestParams;

import belvitor.instructor.api.ApiClient;
import belvitor.instructor.util.BitmapDecoder;
import belvitor.instructor.util.FileUtil;
import belvitor.instructor.config.AppPaths;

import java.io.File;

/**
 *发送新闻异步线程
 *
 */
final class SendNewsRunnable implements Runnable {
	 SendNewsRunnable(NewsSendFragment fragment,String title, String content) {
		this.fragment =fragment;
		this.title=title;
		this.content=content;
	}
	final NewsSendFragment fragment;
	private final String title,content;
	
	@Override
	public final void run() {
		// 仅有一个默认图片无需上传
		if (fragment.picPaths.size() > 1) {
			// Set before any request is made, so answers that come back early can't bring the
			// count to zero too soon; three pictures plus the marker give 3.
			fragment.pendingUploadCount = fragment.picPaths.size() - 1;
			// 需要上传图片
			for (int i = 0; i < fragment.picPaths.size() - 1; i++) {
				String path = fragment.picPaths.get(i);
				// 对图片进行缩放，并且保存本地
				Bitmap bitmap = BitmapDecoder.decodeSampled(path);
				// 本地图片名；
				String picName = i + "_" + path.substring(path.lastIndexOf("/") + 1);//获取文件名
				// The scaled copy keeps the source file name inside tempDir, led by its index so
				// two pictures with the same name do not overwrite each other.
				File file = FileUtil.saveBitmap(AppPaths.tempDir, picName, bitmap);
				// 上传保存到服务器
				RequestParams params = new RequestParams();
				try {
					params.put("file", file);
				} catch (Exception e) {
					e.printStackTrace();
				}
				ApiClient.request("upload_newspic", params,new UploadPicResponseHandler(fragment, title, content));
			}
		} else {
			// 直接上传新闻标题，内容
			RequestParams params = new RequestParams();
			params.put("news.title", title);
			params.put("news.content", content);
			if (fragment.uploadedPicNames != null) {
				params.put("news.newsPics", fragment.uploadedPicNames);
			}
			ApiClient.request("news_send", params, new SendNewsResponseHandler(fragment));
		}
		
	}
}
