/*
 * Builds a GET call by collecting query parameters, then sends them with baseUrl through
 * ApiService.getWithQuery and delivers the string response to an ApiCallback, on the threads set
 * by the RxSchedulers transformer.
 */
package com.eldero.android.product.network.request;

import com.eldero.android.product.net.callback.ApiCallback;
import com.eldero.android.product.net.client.RxSchedulers;
import com.eldero.android.product.network.observer.CallbackObserver;
import com.eldero.android.product.net.service.ApiService;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;

public class GetRequest extends BaseRequest {

	/**
	 * LinkedHashMap keeps parameters in insertion order, and a repeated key replaces the earlier
	 * value.
	 */
	protected Map<String, String> params = new LinkedHashMap<>();

	public GetRequest(String baseUrl) {
		super(baseUrl);
	}

	protected <T> Observable<String> buildObservable() {
		return createService(ApiService.class).getWithQuery(baseUrl,params);
	}

	public void execute(ApiCallback<String> callback) {
		buildObservable().compose(RxSchedulers.getSchedulerTransformer())
				.subscribe(new CallbackObserver<String>(callback));
	}

	public GetRequest addParam(String key, String value) {
		// A pair with a null key or value is dropped without error; returning this allows
		// chaining.
		if (key != null && value != null) {
			params.put(key, value);
		}
		return this;
	}
}
