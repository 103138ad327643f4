/*
 * Holds static storage paths, the server address and two global flags. The directory strings are
 * computed once, when the class is loaded.
 */
package belvitor.instructor.config;

import android.os.Environment;

import java.io.File;

/**
 * 应用的目录、服务器地址和全局状态。
 */
public final class AppPaths {
	/**
	 * 应用在存储卡上的目录，以分隔符结尾
	 */
	public static String appDir = Environment.getExternalStorageDirectory().getPath()
			+ File.separator + "instructor" + File.separator;
	/**
	 * 临时文件目录（压缩后的上传图片、拍照图片），以分隔符结尾
	 */
	public static String tempDir = appDir + "temp" + File.separator;
	/**
	 * 是否正在发送新闻
	 */
	public static boolean sendingNews = false;
	public static boolean debugEnabled = false;

	/**
	 * 服务器地址，可由系统属性 assistant.server 指定
	 */
	public static String server() {
		// The property is read on every call, so setting assistant.server changes the address for
		// all later requests without a restart.
		return System.getProperty("assistant.server", "http://203.0.113.10:80/assistant/");
	}
}
