package belvitor.instructor.fragment;

import com.google.gson.reflect.TypeToken;

import belvitor.instructor.entity.User;

import java.util.List;


 /**
  * Subclassing TypeToken keeps the List<User> type at runtime, so Gson builds User objects.
  */
 final class UserListTypeToken2 extends TypeToken<List<User>>
{

    final UserListResponseHandler2 responseHandler;

    UserListTypeToken2(UserListResponseHandler2 responsehandler)
    {
        super();
    	responseHandler = responsehandler;
    }
}
