/*
 * Named TypeToken subclass that TeacherListResponseHandler uses to give Gson the List<User> target
 * type. The handler reference it holds plays no part in the type.
 */
package belvitor.instructor.fragment;

import com.google.gson.reflect.TypeToken;

import belvitor.instructor.entity.User;

import java.util.List;


 /**
  * Subclassing TypeToken keeps the List<User> type at runtime, so Gson builds User objects.
  */
 final class TeacherListTypeToken extends TypeToken<List<User>>
{

    final TeacherListResponseHandler responseHandler;

    TeacherListTypeToken(TeacherListResponseHandler responsehandler)
    {
        super();
    	responseHandler = responsehandler;
    }
}
