package app.platform.core.base.http;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * A page's own request through the request plugin: without parameters a GET, with them a form POST.
 */
public interface RequestService {
    /**
     * An absolute url overrides the Retrofit base URL, and headers are sent as given.
     */
    @GET
    Call<String> request(@Url String url, @HeaderMap Map<String, String> headers);

    /**
     * Params are sent form-encoded in the request body.
     */
    @FormUrlEncoded
    @POST
    Call<String> requestWithParams(@FieldMap Map<String, String> params, @Url String url,
                                   @HeaderMap Map<String, String> headers);
}
