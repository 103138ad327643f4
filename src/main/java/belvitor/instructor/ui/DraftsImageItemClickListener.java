package belvitor.instructor.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import belvitor.instructor.config.AppPaths;
import belvitor.instructor.widget.ImagePickDialog;
import me.storm.ninegag.view.swipeback.ImageViewActivity;

/**
 * Handles taps in the draft's image grid. Taps do nothing while news is being sent.
 */
class DraftsImageItemClickListener implements AdapterView.OnItemClickListener {
    private final DraftsEditActivity activity;

    DraftsImageItemClickListener(DraftsEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The last picPaths entry is the add-picture cell. With two pictures, positions 0 and 1
        // open the viewer and position 2 opens the picker.
        if (!AppPaths.sendingNews) {
            // 点击添加图片按钮
            if (position == activity.picPaths.size() - 1) {

                // 弹出图片选择对话框
                ImagePickDialog.show(activity.context, activity);
            } else {
                // 点击查看图片
                Intent intent = new Intent(activity.context, ImageViewActivity.class);
                intent.putExtra("image_url", activity.picPaths.get(position));
                // onActivityResult tells this viewer's result apart by its result code, not by 103.
                activity.startActivityForResult(intent, 103);
            }
        }
    }
}
