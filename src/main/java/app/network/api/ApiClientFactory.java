/*
 * Builds a single Retrofit client from ApiConstants.baseUrl with a scalars converter, so response
 * bodies come back as plain strings. The one enum constant hands out service implementations from
 * that shared client.
 */
package app.network.api;

import app.location.amap.ApiConstants;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public enum ApiClientFactory {
    intance;
    private Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiConstants.baseUrl)
                 .addConverterFactory(ScalarsConverterFactory.create())
                .build();

    //生成不同class对应的实例
    public <T> T create(Class<T> cls) {
        return retrofit.create(cls);
    }


}
