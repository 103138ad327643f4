/*
 * Subclassing TypeToken keeps List<News> available at runtime, so Gson can build a list of News
 * from the collect reply.
 */
package belvitor.instructor.fragment;

import com.google.gson.reflect.TypeToken;

import belvitor.instructor.entity.News;

import java.util.List;


 final class NewsTypeToken extends TypeToken<List<News>>
{

    final NewsResponseHandler responseHandler;

    NewsTypeToken(NewsResponseHandler newsresponsehandler)
    {
        super();
        responseHandler = newsresponsehandler;
    }
}
