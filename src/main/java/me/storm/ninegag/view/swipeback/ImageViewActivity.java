/*
 * Shows one image full screen from the "image_url" extra through ImageLoader. Plain paths are
 * turned into file URIs by toUri, which PhotoViewActivity also reuses. Delete finishes with
 * RESULT_DELETE and the same path, so the caller can tell which image to drop. Back finishes
 * without setting a result, so the caller gets the platform's default canceled result.
 */
package me.storm.ninegag.view.swipeback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import belvitor.app.wq.R;
import belvitor.instructor.config.ImageOptionsFactory;

/**
 * 全屏查看一张待发布的图片（extra "image_url"）。点删除返回结果 105 并带回同一个 "image_url"，
 * 点返回或后退键直接关闭。
 */
public class ImageViewActivity extends Activity implements View.OnClickListener {

	/**
	 * 删除图片的返回码
	 */
	public static final int RESULT_DELETE = 105;

	private String imageUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_view);
		imageUrl = getIntent().getStringExtra("image_url");
		ImageView imageView = (ImageView) findViewById(R.id.image_view);
		ImageLoader.getInstance().displayImage(toUri(imageUrl), imageView,
				ImageOptionsFactory.pictureOptions());
		findViewById(R.id.image_back).setOnClickListener(this);
		findViewById(R.id.image_delete).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_delete:
			// 删除：把图片路径带回调用者，由调用者从列表中移除
			Intent data = new Intent();
			data.putExtra("image_url", imageUrl);
			setResult(RESULT_DELETE, data);
			finish();
			break;
		case R.id.image_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 图片地址转为ImageLoader可加载的uri：带协议的（http://、file://、drawable://）原样使用，
	 * 本地路径前面加 file://
	 */
	static String toUri(String url) {
		if (url == null || url.indexOf("://") != -1) {
			return url;
		}
		return "file://" + url;
	}
}
