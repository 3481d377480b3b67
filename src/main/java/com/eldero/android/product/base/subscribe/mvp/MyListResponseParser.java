/*
 * Uses Gson to turn the raw response body into a MySubscribeResponse, which names this parser in
 * its @HttpResponse annotation. checkResponse does no checking.
 */
package com.eldero.android.product.base.subscribe.mvp;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

public class MyListResponseParser implements ResponseParser {
    @Override
    public void checkResponse(UriRequest request) throws Throwable {
    }

    /**
     * valueType and rawType are ignored, so this parser always yields a MySubscribeResponse.
     */
    @Override
    public Object parse(Type valueType, Class<?> rawType, String result) throws Throwable {
        Gson gson = new Gson();
        MySubscribeResponse response = gson.fromJson(result, MySubscribeResponse.class);
        return response;
    }
}
