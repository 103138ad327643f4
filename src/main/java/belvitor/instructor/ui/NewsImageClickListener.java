package belvitor.instructor.ui;

import android.content.Intent;
import android.view.View;

import me.storm.ninegag.view.swipeback.PhotoViewActivity;

/**
 * Opens the full-screen photo viewer for one picture of a news item.
 */
class NewsImageClickListener implements View.OnClickListener {
    private final NewsDetailActivity activity;
    private final String imageUrl;

    NewsImageClickListener(NewsDetailActivity activity, String imageUrl) {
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
