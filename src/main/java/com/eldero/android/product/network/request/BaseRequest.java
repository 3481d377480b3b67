/*
 * Holds a Retrofit instance from the shared RetrofitClient and a target URL that subclasses pass
 * to ApiService; createService builds service proxies from that instance.
 */
package com.eldero.android.product.network.request;

import android.text.TextUtils;

import com.eldero.android.product.net.client.RetrofitClient;

import retrofit2.Retrofit;

public class BaseRequest {
	protected Retrofit retrofit;
	protected String baseUrl = "";

	public BaseRequest(String baseUrl) {
		if (!TextUtils.isEmpty(baseUrl)) {
			this.baseUrl = baseUrl;
		}
		this.retrofit = RetrofitClient.getInstance().createRetrofit();
	}

	public <T> T createService(Class<T> clazz) {
		return retrofit.create(clazz);
	}

}
