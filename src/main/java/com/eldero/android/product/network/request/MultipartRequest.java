/*
 * Collects multipart form parts, both text fields and files, then posts them to baseUrl through
 * ApiService.uploadMultipart. The string response reaches an ApiCallback via CallbackObserver, on
 * the threads chosen by RxSchedulers.
 */
package com.eldero.android.product.network.request;

import com.eldero.android.product.net.callback.ApiCallback;
import com.eldero.android.product.net.client.RxSchedulers;
import com.eldero.android.product.network.observer.CallbackObserver;
import com.eldero.android.product.net.service.ApiService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MultipartRequest extends BaseRequest {

	/**
	 * Parts stay in the order they were added, and the same key may appear more than once.
	 */
	protected List<MultipartBody.Part> parts = new ArrayList<>();

	public MultipartRequest(String baseUrl) {
		super(baseUrl);
	}

	protected <T> Observable<String> buildObservable() {
		return createService(ApiService.class).uploadMultipart(baseUrl,parts);
	}

	public void execute(ApiCallback<String> callback) {
		buildObservable().compose(RxSchedulers.getSchedulerTransformer())
				.subscribe(new CallbackObserver<String>(callback));
	}

	public MultipartRequest addPart(String key, String value) {
		// A null key or value skips the part without error.
		if (key != null && value != null) {
			MultipartBody.Part part = MultipartBody.Part.createFormData(key, value);
			parts.add(part);
		}
		return this;
	}

	public MultipartRequest addFilePart(String key, File file) {
		// A null key or file is skipped; otherwise the whole file is sent as
		// application/octet-stream.
		if (key != null && file != null) {
			RequestBody fileBody =
					RequestBody.create(MediaType.parse("application/octet-stream"), file);
			// The file's own name becomes the filename sent for this form field.
			MultipartBody.Part part = MultipartBody.Part.createFormData(key, file.getName(), fileBody);
			parts.add(part);
		}
		return this;
	}
}
