/*
 * Wraps one static AsyncHttpClient. request only forwards to post, and post builds the URL from
 * AppPaths.server() on every call. init replaces the client, so later requests no longer share
 * anything held by the old one.
 */
package belvitor.instructor.api;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import belvitor.instructor.config.AppPaths;

/**
 * 访问服务器的唯一客户端：所有请求都以表单 POST 发往 服务器地址 + action + ".action"，
 * 共用一个 AsyncHttpClient，从而保持登录后的会话 cookie。
 */
public final class ApiClient {
	public static AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * 换一个新的客户端，即开始一个新的会话
	 */
	public static void init() {
		client = new AsyncHttpClient();
	}

	public static void post(String action, RequestParams params, ResponseHandlerInterface handler) {
		// For example, action "collect_list" becomes server() + "collect_list.action". The default
		// server address ends with a slash, so actions carry neither a leading slash nor the
		// suffix.
		client.post(AppPaths.server() + action + ".action", params, handler);
	}

	public static void request(String action, RequestParams params, ResponseHandlerInterface handler) {
		post(action, params, handler);
	}
}
