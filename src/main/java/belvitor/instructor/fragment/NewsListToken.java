/*
 * Gson type token for List<News>, used to parse news responses; owner only records the handler
 * that created it.
 */
package belvitor.instructor.fragment;

import com.google.gson.reflect.TypeToken;

import belvitor.instructor.entity.News;

import java.util.List;

final class NewsListToken extends TypeToken<List<News>> {
	
	final HomeNewsResponseHandler owner;

    NewsListToken(HomeNewsResponseHandler newsResponseHandler) {
    	
    	owner = newsResponseHandler;
	}
}
