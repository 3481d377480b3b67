/*
 * Builds Retrofit instances for the app's API. Each build assembles a fresh OkHttpClient with
 * 30-second timeouts and full body logging, points it at the base URL taken from ApiConfig, and
 * registers scalar conversion with RxJava2 call adapters so service methods can return an
 * Observable of String. The singleton holds only that base URL, read once when the instance is
 * first created.
 */
package com.eldero.android.product.net.client;

import com.norlario.android.utilslibrary.JLog;
import com.eldero.android.product.net.ApiConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitClient {

    private static volatile RetrofitClient instance;
    private String baseUrl;

    private RetrofitClient() {
        // 基础 URL 取自 ApiConfig
        baseUrl = ApiConfig.getBaseUrl();
    }

    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }


    private HttpLoggingInterceptor createLoggingInterceptor() {
        // Every logged line goes to JLog under the complat_http tag.
        HttpLoggingInterceptor.Logger logger = message -> JLog.log("complat_http", message);
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(logger);
        // BODY level logs request and response headers together with the full bodies.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return loggingInterceptor;
    }


    private OkHttpClient createHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(createLoggingInterceptor());

        return builder.build();
    }


    /**
     * Returns the builder unbuilt so callers can add more converters or adapters before calling
     * build. Every call constructs a new OkHttpClient, so Retrofit instances built from separate
     * calls do not share a client.
     */
    public Retrofit.Builder createRetrofitBuilder() {
        return new Retrofit.Builder()
                .client(createHttpClient())
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }

    public Retrofit createRetrofit() {
        return createRetrofitBuilder().build();
    }

}
