/*
 * Gson type token for List<Comment>. Subclassing keeps the generic argument, so getType() gives
 * fromJson the full list type. The owner field only records the handler that created the token.
 */
package belvitor.instructor.fragment;

import com.google.gson.reflect.TypeToken;

import belvitor.instructor.entity.Comment;

import java.util.List;

final class CommentListToken extends TypeToken<List<Comment>> {
	
	final CommentResponseHandler owner;
	
	CommentListToken(CommentResponseHandler commentResponseHandler) {
		
		owner = commentResponseHandler;
	}
}
