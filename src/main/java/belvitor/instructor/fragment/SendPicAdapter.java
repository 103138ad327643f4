/*
 * Grid adapter for NewsSendFragment's pictures. Its count and items are read straight from
 * picPaths, so any change to that list shows up once the adapter is notified.
 */
package belvitor.instructor.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import belvitor.instructor.adapter.ImageGridAdapter;

/**
 * 新闻发布界面的图片九宫格适配器：总是显示 fragment 当前的 picPaths（最后一项是添加图片），
 * 每个格子由 ImageGridAdapter 绘制。
 */
final class SendPicAdapter extends BaseAdapter {
	final NewsSendFragment fragment;

	SendPicAdapter(NewsSendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.picPaths.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.picPaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new ImageGridAdapter over the same list, context and display options draws every cell,
		// so the cell layout is defined only in ImageGridAdapter. convertView is passed along to
		// it.
		return new ImageGridAdapter(fragment.picPaths, fragment.context, fragment.displayOptions)
				.getView(position, convertView, parent);
	}
}
