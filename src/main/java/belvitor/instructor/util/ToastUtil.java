package belvitor.instructor.util;

import android.app.Activity;

import belvitor.app.wq.R;

/**
 * View-based 消息提示类。
 */
public final class ToastUtil {

    public static void showSuccess(Activity activity, int res) {
        com.a.a.b style = new com.a.a.b(1600, R.color.success);
        final com.a.a.a msg = com.a.a.a.a(activity,
                activity.getResources().getString(res), style);
        msg.i();
        msg.h();
        msg.a();
    }

    public static void showError(Activity activity, int res) {
        com.a.a.b style = new com.a.a.b(1600, R.color.error);
        final com.a.a.a msg = com.a.a.a.a(activity,
                activity.getResources().getString(res), style);
        msg.i();
        msg.h();
        msg.a();
    }

    public static void showInfo(Activity activity, int res) {
        com.a.a.b style = new com.a.a.b(1600, R.color.info);
        final com.a.a.a msg = com.a.a.a.a(activity,
                activity.getResources().getString(res), style);
        msg.i();
        msg.h();
        msg.a();
    }

}
