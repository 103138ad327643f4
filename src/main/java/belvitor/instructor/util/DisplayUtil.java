/*
 * Screen helpers that convert dp to pixels using the application context's density and read an
 * activity's current display width in pixels.
 */
package belvitor.instructor.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import belvitor.instructor.config.MyApplication;

/**
 * <p/>
 * 获取设备屏幕相关数据的小工具，即获取设备信息，例如屏幕密度和屏幕宽度。
 */
public final class DisplayUtil {
    /**
     * This is read once when the class loads, so MyApplication.getInstance() must already return
     * the application at that moment.
     */
    static private Context appContext = MyApplication.getInstance();

    /**
     * dp转为px: px = dp * densityDpi / 160
     * <p/>
     * 反之 dp = px * 160 / densityDpi
     */
    public static int dpToPx(float value) {
        float density = appContext.getResources().getDisplayMetrics().densityDpi;
        // Adding 0.5 before truncation rounds to the nearest pixel. For 10 dp at densityDpi 240:
        // 10 × 1.5 + 0.5 = 15.5, which gives 15.
        return (int) (value * (density / 160) + 0.5f);
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

}
