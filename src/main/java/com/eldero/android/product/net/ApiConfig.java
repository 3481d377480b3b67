/*
 * A lazily created singleton holds the base URL, and static factories wrap a relative api path in
 * a GetRequest or a MultipartRequest.
 */
package com.eldero.android.product.net;

import com.eldero.android.product.network.request.GetRequest;
import com.eldero.android.product.network.request.MultipartRequest;

public class ApiConfig {
    private String baseUrl;

    //单例模式
    private static volatile ApiConfig instance;

    public static String getBaseUrl() {
        return getInstance().baseUrl;
    }

    private ApiConfig() {
        // 默认的基础 URL
        baseUrl = "http://portal.example/jmp/";
    }

    public static ApiConfig getInstance() {
        // Double-checked locking: the volatile field lets the unsynchronized first check see a
        // fully built instance, and the second check under the lock stops two threads from both
        // creating one.
        if (instance == null) {
            synchronized (ApiConfig.class) {
                if (instance == null) {
                    instance = new ApiConfig();
                }
            }
        }
        return instance;
    }

    /**
     * 获取get请求
     */
    public static GetRequest getRequest(String api){
            return new GetRequest(api);
    }


    /**
     * 获取post请求（表单提交）
     */
    public static MultipartRequest postRequest(String api){
        return new MultipartRequest(api);
    }
}
