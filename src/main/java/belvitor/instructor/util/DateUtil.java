package belvitor.instructor.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public final class DateUtil {

    /**
     * 默认格式
     */
    private static SimpleDateFormat formatter = new SimpleDateFormat();

	/**
	 * 按指定格式格式化date
	 */
	public static String format2(Date date, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(date);
	}

}
