/*
 * Subclassing TypeToken keeps the generic List<News> type at runtime, so getType gives Gson the
 * element type to parse.
 */
package belvitor.instructor.fragment;

import com.google.gson.reflect.TypeToken;

import belvitor.instructor.entity.News;

import java.util.List;

/*
 * 解析新闻Json
 */
final class NewsListTypeToken extends TypeToken<List<News>>{
	NewsListTypeToken(NewsListResponseHandler handler) {
		this.handler=handler;
	}

	final NewsListResponseHandler handler;
	
}
