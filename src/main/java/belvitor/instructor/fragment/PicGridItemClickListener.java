/*
 * Handles taps on the picture grid of the news form, and ignores them while a send is running.
 */
package belvitor.instructor.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import belvitor.instructor.config.AppPaths;
import belvitor.instructor.widget.ImagePickDialog;

import me.storm.ninegag.view.swipeback.ImageViewActivity;

/**
 * 图片 网格 点击
 */
final class PicGridItemClickListener implements
		AdapterView.OnItemClickListener {
	PicGridItemClickListener(NewsSendFragment newsSendFragment) {
		this.newsSendFragment=newsSendFragment;
	}

	final NewsSendFragment newsSendFragment;

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(AppPaths.sendingNews){
			return ;
		}
		// The last cell is the add marker and opens ImagePickDialog with the fragment as listener.
		// Any other cell opens ImageViewActivity for that path with request code 103, and the
		// fragment's onActivityResult handles the RESULT_DELETE it may return.
		if (position == newsSendFragment.picPaths.size() - 1) {// 最后一项是添加图片
			ImagePickDialog.show(newsSendFragment.context, newsSendFragment);
		} else {
			Intent intent = new Intent(newsSendFragment.context, ImageViewActivity.class);
			intent.putExtra("image_url", newsSendFragment.picPaths.get(position));
			newsSendFragment.startActivityForResult(intent, 103);
		}
	}

}
