/*
 * Folder screen of a local picture picker. onCreate reads the caller's chosen paths, shows a
 * progress dialog and starts ImageScanTask on a worker thread to fill folderMap. getImages turns
 * such a map into a name-sorted list of ImageFolder for the grid. Pictures are picked on the next
 * screen. onActivityResult passes that screen's result back to the caller under RESULT_CHOSEN, or
 * puts the add-picture entry back into chosenPaths when nothing came back.
 */
package belvitor.instructor.image.local;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.GridView;

import belvitor.app.wq.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地图片选择首页：按文件夹列出手机里的图片（封面和张数），点一个文件夹进入
 * localImageSecondActivity 多选图片，选好的图片以结果码 104 交回调用者（extra "alredyChoose"）。
 */
public class localImageFirstActivity extends Activity {

	/**
	 * 交回调用者的结果码
	 */
	public static final int RESULT_CHOSEN = 104;

	/**
	 * 调用者图片列表最后的添加图片项
	 */
	public static final String ADD_PICTURE = "drawable://" + R.drawable.add_picture;

	/**
	 * 文件夹名 -> 该文件夹下的图片路径，由ImageScanTask填充
	 */
	HashMap<String, List<String>> folderMap = new HashMap<String, List<String>>();

	List<ImageFolder> folders;

	FolderAdapter adapter;

	GridView gridView;

	ProgressDialog loadingDialog;

	/**
	 * 已选的图片（调用者传来，最后一项是添加图片）
	 */
	List<String> chosenPaths;

	Handler handler = new FirstActivityHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.local_pic_gridview_first);
		gridView = (GridView) findViewById(R.id.folder_grid);
		gridView.setOnItemClickListener(new FolderItemClickListener(this));
		findViewById(R.id.btn_close).setOnClickListener(new CloseClickListener(this));
		// chosenPaths is null when the caller sent no "alredyChoose" extra.
		chosenPaths = getIntent().getStringArrayListExtra("alredyChoose");

		// 在子线程中扫描手机图片，完成后通知handler
		loadingDialog = ProgressDialog.show(this, null, getString(R.string.local_pic_loading));
		// onCreate returns at once and does not wait for the scan to finish.
		new Thread(new ImageScanTask(this)).start();
	}

	/**
	 * 由文件夹和图片的对应表生成文件夹列表（按名称排序），没有图片时返回null
	 */
	static List<ImageFolder> getImages(HashMap<String, List<String>> groups) {
		// An empty map yields null rather than an empty list, so callers must check for null.
		if (groups.size() == 0) {
			return null;
		}
		List<ImageFolder> list = new ArrayList<ImageFolder>();
		for (Map.Entry<String, List<String>> entry : groups.entrySet()) {
			List<String> paths = entry.getValue();
			ImageFolder folder = new ImageFolder();
			folder.setName(entry.getKey());
			// Every list in the map is expected to hold at least one path, because the cover below
			// reads index size-1. For example, 5 paths give a count of 5 and a cover at index 4.
			folder.setCount(paths.size());
			// 最新的一张作为封面（扫描按修改时间升序）
			folder.setPath(paths.get(paths.size() - 1));
			list.add(folder);
		}
		Collections.sort(list, new Comparator<ImageFolder>() {
			@Override
			public int compare(ImageFolder a, ImageFolder b) {
				// This is a plain String.compareTo, so the order is case-sensitive and "Zoo" sorts
				// before "apple".
				return a.getName().compareTo(b.getName());
			}
		});
		return list;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results requested under any other code are ignored. The request code reuses the value of
		// RESULT_CHOSEN.
		if (requestCode != RESULT_CHOSEN) {
			return;
		}
		// A RESULT_OK with data is passed on unchanged, but with 104 as the result code instead of
		// RESULT_OK, and this screen closes. Any other result leaves it open.
		if (resultCode == RESULT_OK && data != null) {
			// 选好的图片交回调用者
			setResult(RESULT_CHOSEN, data);
			finish();
		} else {
			// 没有选择：打开文件夹时去掉的添加图片项放回去
			chosenPaths.add(ADD_PICTURE);
		}
	}
}
