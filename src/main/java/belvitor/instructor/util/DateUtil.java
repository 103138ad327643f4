/*
 * Formats a Date with a pattern, creating a new SimpleDateFormat on each call so no formatter
 * instance is shared between threads.
 */
package belvitor.instructor.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public final class DateUtil {

	/**
	 * 按指定格式格式化date
	 */
	public static String format(Date date, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(date);
	}

}
