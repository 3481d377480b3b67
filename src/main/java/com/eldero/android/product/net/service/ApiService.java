package com.eldero.android.product.net.service;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Responses come back as raw String, which requires the scalars converter that RetrofitClient
 * registers.
 */
public interface ApiService {

    /**
     * get请求(带查询参数的入口)
     * @param path 相对路径
     * @param params 查询参数（键值对）
     */
    @GET
    Observable<String> getWithQuery(@Url String path, @QueryMap Map<String, String> params);


    /**
     * 表单提交 POST 请求
     * @param api 相对路径
     * @param params 表单分段
     */
    @Multipart
    @POST
    Observable<String> uploadMultipart(@Url String api, @Part List<MultipartBody.Part> params);

}
