/*
 * Supplies the album grid's cells, one per ImageFolder, each showing the folder name, image count
 * and a cover. Each cover is requested from BitmapLoader with the shared imageSize, which
 * FolderSizeListener fills in whenever a cell image is measured. A cached cover is shown at once;
 * otherwise a placeholder stays until FolderBitmapCallback finds the cell by its path tag and sets
 * the decoded bitmap.
 */
package belvitor.instructor.image.local;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import belvitor.app.wq.R;

import java.util.List;

/**
 * 相册首页图片文件夹列表的适配器
 */
public final class FolderAdapter extends BaseAdapter {
    protected LayoutInflater inflater;
    private List<ImageFolder> folders;
    /**
     * One Point is shared by all cells. Before the first measure it is 0x0, so covers requested
     * then decode at full size.
     */
    Point imageSize = new Point();
    GridView gridView;

    public FolderAdapter(Context context, List<ImageFolder> folders,
                         GridView gridView) {
        this.folders = folders;
        this.gridView = gridView;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return folders.size();
    }

    @Override
    public final Object getItem(int position) {
        return folders.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView,
                              ViewGroup parent) {
        FolderViewHolder viewHolder;
        ImageFolder folder = folders.get(position);
        String path = folder.getPath();

        if (convertView == null) {
            viewHolder = new FolderViewHolder();
            convertView = inflater.inflate(R.layout.local_pic_gridview_item, null);
            viewHolder.image = (MyImageView) convertView
                    .findViewById(R.id.group_image);
            viewHolder.title = (TextView) convertView
                    .findViewById(R.id.group_title);
            viewHolder.count = (TextView) convertView
                    .findViewById(R.id.group_count);
            viewHolder.image.setSizeListener(new FolderSizeListener(this));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FolderViewHolder) convertView.getTag();
            // A recycled cell gets the placeholder first, so it does not show the previous
            // folder's cover while the new one loads.
            viewHolder.image.setImageResource(R.drawable.pictures_no);
        }

        // 设置文件夹名和包含图片张数
        viewHolder.title.setText(folder.getName());
        viewHolder.count.setText(Integer.toString(folder.getCount()));

        // 通过子线程异步请求图片
        viewHolder.image.setTag(path);
        viewHolder.image.setScaleType(ImageView.ScaleType.CENTER);
        Bitmap bitmap = BitmapLoader.getInstance().loadBitmap(path, imageSize,
                new FolderBitmapCallback(this));
        if (bitmap != null) {
            viewHolder.image.setImageBitmap(bitmap);
        } else {
            viewHolder.image.setImageResource(R.drawable.pictures_no);
        }

        return convertView;
    }
}
