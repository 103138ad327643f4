/*
 * Grid adapter backed directly by DraftsEditActivity's picPaths. Its count and items always match
 * that list at the moment they are read.
 */
package belvitor.instructor.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import belvitor.instructor.adapter.ImageGridAdapter;

/**
 * 草稿编辑界面的图片表格适配器：总是显示 activity 当前的 picPaths（最后一项是添加图片），
 * 每个格子由 ImageGridAdapter 绘制。
 */
final class DraftsPicAdapter extends BaseAdapter {
	final DraftsEditActivity activity;

	DraftsPicAdapter(DraftsEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.picPaths.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.picPaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each cell is drawn by a fresh ImageGridAdapter over the same paths, context and options,
		// with convertView passed through to it.
		return new ImageGridAdapter(activity.picPaths, activity.context, activity.imageOptions)
				.getView(position, convertView, parent);
	}
}
