/*
 * Declares form-encoded POST calls to an address given on each call, returning the raw body as a
 * string. Each map entry becomes one form field; the second call also sends every headerMap entry
 * as a request header.
 */
package app.network.api;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface FormPostApi {
	/**
	 * 表单请求
	 */
	@FormUrlEncoded
	@POST
	Call<String> postForm(@Url String url,
	                      @FieldMap Map<String, String> fieldMap);

	/**
	 * 表单请求
	 */
	@FormUrlEncoded
	@POST
	Call<String> postFormWithHeaders(@HeaderMap Map<String, String> headerMap,
	                                   @Url String url,
	                                   @FieldMap Map<String, String> fieldMap);
}
