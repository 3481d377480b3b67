/*
 * Declares a GET call whose full address is given on each call. Query parameters from the map are
 * sent with three fixed identity parameters, and the raw response body comes back as a string.
 */
package app.network.api;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiService {
    @GET
    Call<String> requestTicket(@Url String url,
                                         @QueryMap Map<String, String> map,
                                         @Query("udid") String udid,
                                         @Query("uniquecode") String uniquecode,
                                         @Query("tokenuuid") String tokenuuid);
}
