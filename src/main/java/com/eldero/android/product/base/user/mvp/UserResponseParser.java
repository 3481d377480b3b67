/*
 * Parses HTTP bodies for xUtils into the requested class with Gson, and UserInfoEntity names it
 * for login responses. checkResponse does no checking before parsing.
 */
package com.eldero.android.product.base.user.mvp;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

public class UserResponseParser implements ResponseParser {
    @Override
    public void checkResponse(UriRequest request) throws Throwable {

    }

    @Override
    public Object parse(Type resultType, Class<?> resultClass, String body) throws Throwable {
        return new Gson().fromJson(body, resultClass);
    }
}
