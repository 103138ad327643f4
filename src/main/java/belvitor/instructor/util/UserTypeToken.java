package belvitor.instructor.util;

import com.google.gson.reflect.TypeToken;

import belvitor.instructor.entity.User;

/**
 * User 的类型标记，供 Gson 解析使用
 */
final class UserTypeToken extends TypeToken<User> {
}
