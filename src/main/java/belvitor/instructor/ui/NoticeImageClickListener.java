/*
 * Opens PhotoViewActivity for a single image URL fixed at construction. The URL travels under the
 * "imageUrl" extra.
 */
package belvitor.instructor.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import me.storm.ninegag.view.swipeback.PhotoViewActivity;

class NoticeImageClickListener implements View.OnClickListener  {
    private final Activity activity;
    private final String imageUrl;

    NoticeImageClickListener(Activity activity,String imageUrl) {
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    //查看图片点击事件
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PhotoViewActivity.class);
        intent.putExtra("imageUrl", imageUrl);
        activity.startActivity(intent);
    }
}
