/*
 * Displays the image named by the "imageUrl" extra full screen and closes on any tap on the image.
 * It borrows ImageViewActivity.toUri so that local paths load as file URIs.
 */
package me.storm.ninegag.view.swipeback;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import belvitor.app.wq.R;
import belvitor.instructor.config.ImageOptionsFactory;

/**
 * 全屏查看一张图片（extra "imageUrl"，如通知的图片），点击图片或后退键关闭。
 */
public class PhotoViewActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_view);
		// The extra key differs from ImageViewActivity's "image_url"; a missing extra gives null,
		// which toUri passes through unchanged.
		String imageUrl = getIntent().getStringExtra("imageUrl");
		ImageView imageView = (ImageView) findViewById(R.id.photo_view);
		ImageLoader.getInstance().displayImage(ImageViewActivity.toUri(imageUrl), imageView,
				ImageOptionsFactory.pictureOptions());
		imageView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
