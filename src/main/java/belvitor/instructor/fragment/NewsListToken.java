package belvitor.instructor.fragment;

import com.google.gson.reflect.TypeToken;

import belvitor.instructor.entity.News;

import java.util.List;

/**
 * Keeps List<News> at runtime so Gson builds News elements.
 */
final class NewsListToken extends TypeToken<List<News>> {
	
	final NewsResponseHandler2 owner;

    NewsListToken(NewsResponseHandler2 newsResponseHandler) {
    	
    	owner = newsResponseHandler;
	}
}
