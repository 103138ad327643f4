/*
 * Backs the grid of one folder's images, each cell with a check box. Check state per position
 * lives in checkedStates and is written by CheckedChangeListener, so rebinding a cell replays the
 * stored state. Paths chosen earlier are applied as checked once, when their cell is first shown.
 * Images are loaded by Universal Image Loader from file URIs, cached in memory and on disk, faded
 * in over 200 ms, and decoded as RGB_565.
 */
package belvitor.instructor.image.local;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import belvitor.app.wq.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单个文件夹的图片列表的显示界面的适配器
 */
public final class ImageSelectAdapter extends BaseAdapter {
    protected LayoutInflater inflater;
    private List<String> paths;
    DisplayImageOptions displayOptions;
    Point imageSize = new Point();
    private GridView gridView;

    /**
     * 保存相片的选中状态
     */
    HashMap<Integer, Boolean> checkedStates = new HashMap<>();

    /**
     * Returns checked positions in HashMap iteration order, not grid order. Positions stored as
     * false are left out.
     */
    public final List<Integer> getCheckedPositions() {
        List<Integer> splist = new ArrayList<>();
        for (Map.Entry<Integer, Boolean> entry : checkedStates.entrySet()) {
            if (entry.getValue()) {
                splist.add(entry.getKey());
            }
        }
        return splist;
    }

    private ImageLoader imageLoader;
    /**
     * The same list object the activity later appends to. Entries are removed from it here as
     * their cells are shown.
     */
    private List<String> chosenPaths;

    /**
     * 与首页的被选图片列表
     *
     * @param context
     * @param paths
     * @param chosenPaths
     */
    public ImageSelectAdapter(Context context, List<String> paths,
                              List<String> chosenPaths, GridView gridView) {
        super();
        imageLoader = ImageLoader.getInstance();
        this.paths = paths;
        this.gridView = gridView;
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(200))
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        inflater = LayoutInflater.from(context);
        this.chosenPaths = chosenPaths;
    }

    @Override
    public final int getCount() {
        return paths.size();
    }

    @Override
    public final Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView,
                              ViewGroup parent) {
        ChildViewHolder viewHolder;
        final String path = paths.get(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.local_pic_gridview_second_item, null);
            viewHolder = new ChildViewHolder();
            viewHolder.image = (MyImageView) convertView
                    .findViewById(R.id.child_image);
            viewHolder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.child_checkbox);
            viewHolder.image.setSizeListener(new ChildSizeListener(this));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
            viewHolder.image.setImageResource(R.drawable.pictures_no);
        }

        viewHolder.image.setTag(path);
        // A fresh listener is attached before setChecked, so the restored state is recorded for
        // this position and not for the one the recycled view showed before.
        viewHolder.checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this, position, viewHolder));
        viewHolder.image.setOnClickListener(new ItemClickListener(this, viewHolder));
        viewHolder.checkBox.setChecked(checkedStates.containsKey(position) ? checkedStates.get(position) : false);
        // Removing the path after checking makes an earlier pick count once. It is now tracked in
        // checkedStates, and submitSelection adds it back to the chosen list if it is still
        // checked.
        if (chosenPaths.contains(path)) {
            viewHolder.checkBox.setChecked(true);
            chosenPaths.remove(path);
        }

        imageLoader.displayImage("file:///" + path, viewHolder.image,
                displayOptions);

        return convertView;
    }


}
