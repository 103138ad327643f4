/*
 * Gson type token for List<Notice>, used to parse the notice list; owner only records the handler
 * that created it.
 */
package belvitor.instructor.fragment;

import com.google.gson.reflect.TypeToken;

import belvitor.instructor.entity.Notice;

import java.util.List;

final class NoticeListToken extends TypeToken<List<Notice>> {
	
	final NoticeResponseHandler owner;

    NoticeListToken(NoticeResponseHandler noticeResponseHandler) {
    	
    	owner = noticeResponseHandler;
	}
}
