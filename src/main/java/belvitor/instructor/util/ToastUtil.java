/*
 * Shows in-activity messages built from string resources through AppMsg. Success and error use a
 * custom style made from 1600 and a colour resource, while info uses the library's INFO preset.
 * All three set top priority and slide the message in.
 */
package belvitor.instructor.util;

import android.app.Activity;

import belvitor.app.wq.R;
import com.app.toast.AppMsg;

/**
 * View-based 消息提示类。
 */
public final class ToastUtil {

    public static void showSuccess(Activity activity, int res) {
        // The three methods differ only in style, and res must be a string resource id because it
        // is resolved with getString.
        AppMsg.Style style = new AppMsg.Style(1600, R.color.success);
        final AppMsg msg = AppMsg.make(activity,
                activity.getResources().getString(res), style);
        msg.setTopPriority();
        msg.withSlideAnimation();
        msg.show();
    }

    public static void showError(Activity activity, int res) {
        AppMsg.Style style = new AppMsg.Style(1600, R.color.error);
        final AppMsg msg = AppMsg.make(activity,
                activity.getResources().getString(res), style);
        msg.setTopPriority();
        msg.withSlideAnimation();
        msg.show();
    }

    public static void showInfo(Activity activity, int res) {
        AppMsg.Style style = AppMsg.INFO;
        final AppMsg msg = AppMsg.make(activity,
                activity.getResources().getString(res), style);
        msg.setTopPriority();
        msg.withSlideAnimation();
        msg.show();
    }

}
