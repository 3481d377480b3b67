/*
 * Parses praise-info responses for xUtils by turning the whole body into PraiseInfo with a new
 * Gson instance; the requested type is ignored and checkResponse does nothing.
 */
package com.eldero.android.product.base.praise;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

public class PariseResponseParser implements ResponseParser {
    @Override
    public void checkResponse(UriRequest uriRequest) throws Throwable {

    }

    @Override
    public Object parse(Type type, Class<?> aClass, String json) throws Throwable {
        return new Gson().fromJson(json, PraiseInfo.class);
    }
}
