/*
 * Keeps GuideActivity's four page dots in step with the ViewPager. onPageSelected works out all
 * four dots from the position every time, so the previous page never has to be remembered.
 */
package belvitor.instructor.ui;

import android.support.v4.view.ViewPager;

import belvitor.app.wq.R;

/**
 * 引导页的翻页监听：当前页对应的小圆点点亮，其余三个恢复普通。
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    private final GuideActivity activity;

    GuidePageChangeListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // A position outside 0 to 3 leaves every dot normal.
        activity.pageDot0.setImageResource(position == 0 ? R.drawable.dot_focused : R.drawable.dot_normal);
        activity.pageDot1.setImageResource(position == 1 ? R.drawable.dot_focused : R.drawable.dot_normal);
        activity.pageDot2.setImageResource(position == 2 ? R.drawable.dot_focused : R.drawable.dot_normal);
        activity.pageDot3.setImageResource(position == 3 ? R.drawable.dot_focused : R.drawable.dot_normal);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
