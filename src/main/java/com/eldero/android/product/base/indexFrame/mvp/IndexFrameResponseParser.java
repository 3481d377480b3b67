/*
 * Parses responses for IndexFrameEntity. It accepts every response without checks and turns the
 * body text into an IndexFrameEntity with Gson, whatever result type was requested.
 */
package com.eldero.android.product.base.indexFrame.mvp;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

public class IndexFrameResponseParser implements ResponseParser{

    @Override
    public void checkResponse(UriRequest request) throws Throwable {

    }

    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
        Gson gson = new Gson();
        return gson.fromJson(result,IndexFrameEntity.class);
    }
}
