/*
 * Parses photo-set responses for xUtils by turning the whole body into PhotoEntity with a new Gson
 * instance, ignoring the requested type; checkResponse performs no checks.
 */
package com.eldero.android.product.base.photobrowse.mvp;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

public class PhotoResponseParser implements ResponseParser {
    @Override
    public void checkResponse(UriRequest uriRequest) throws Throwable {
    }

    @Override
    public Object parse(Type type, Class<?> aClass, String json) throws Throwable {
        return new Gson().fromJson(json, PhotoEntity.class);
    }

}
