package com.eldero.android.product.base.subscribe.mvp;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

/**
 * Parses every response body into SubscribeClassResponse with Gson, whatever valueType or rawType
 * the callback declares, so it only suits requests whose callback expects that class.
 */
public class ClassResponseParser implements ResponseParser {
    @Override
    public void checkResponse(UriRequest request) throws Throwable {
    }

    /**
     * @param valueType         返回值类型, 根据方法中的callback参数类型获取.
     *                          e.g.
     *                          1. 返回值是实体类: public void onSuccess(Entity info);
     *                          则valueType是Entity对应的Type, 可以用valueType(class:Entity)构造后续的操作.
     *                          2. 返回值是复杂类型: public void onSuccess(List<Entity> info);
     *                          则valueType是表示List<Entity>的Type, 可以用valueType(type:List<Entity>)构造后续的操作.
     * @param rawType           返回值原始类型. 如: 返回值是List<Entity>时, 原始类型是List.
     * @param result            请求返回的原始数据.
     */
    @Override
    public Object parse(Type valueType, Class<?> rawType, String result) throws Throwable {
        // A new Gson per call keeps the parser stateless; malformed JSON makes fromJson throw,
        // which reaches the request's onError.
        Gson gson = new Gson();
        SubscribeClassResponse subscribeClassResponse = gson.fromJson(result, SubscribeClassResponse.class);
        return subscribeClassResponse;
    }
}
