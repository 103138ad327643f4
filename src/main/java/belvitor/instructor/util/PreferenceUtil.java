/*
 * Reads and writes string values in the app's private shared preferences file "instructor".
 * getString sees whatever putString stored under the same key.
 */
package belvitor.instructor.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 数据保存辅助类
 */
public final class PreferenceUtil {

    /**
     * 根据Key获取本地Preference
     *
     * @param context 上下文对象
     * @param key     preference的键
     * @return 根据参数key返回保存的值，不存在时为空字符串。
     */
    public static String getString(Context context, String key) {
        SharedPreferences preference = context.getSharedPreferences("instructor",
				Context.MODE_PRIVATE);
        // A missing key yields an empty string, never null.
        return preference != null ? preference.getString(key, "") : "";
    }

    /**
     * 根据key值，存储str到本地Preference中
     *
     * @param context 上下文对象
     * @param key     preference的键
     * @param value   preference的值
     */
    public static void putString(Context context, String key, String value) {
        SharedPreferences preference = context.getSharedPreferences("instructor",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString(key, value);
        // commit writes synchronously and returns a success flag, which is discarded here.
        editor.commit();
    }

}
