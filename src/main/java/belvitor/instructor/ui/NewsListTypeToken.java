/*
 * Captures the generic type List<News> at runtime, which Gson needs to deserialize a JSON array
 * into news objects. Subclassing TypeToken is what keeps that type argument.
 */
package belvitor.instructor.ui;

import com.google.gson.reflect.TypeToken;

import belvitor.instructor.entity.News;

import java.util.List;

class NewsListTypeToken extends TypeToken<List<News>> {
    private final UserNewsResponseHandler responseHandler;

    NewsListTypeToken(UserNewsResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }
}
