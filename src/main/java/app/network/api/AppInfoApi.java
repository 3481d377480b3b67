/*
 * Declares a GET call to an address given on each call that fetches app details as a raw string,
 * keyed by credentials, a package name and a numeric type.
 */
package app.network.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface AppInfoApi {

    /**
     * This fixed User-Agent header goes out on every getAppInfo call. The int type is always sent,
     * while Retrofit leaves out any String query argument that is null.
     */
    @Headers("User-Agent: Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Trident/5.0)")
    @GET
    Call<String> getAppInfo(@Url String url,
                            @Query("key") String key,
                            @Query("secret") String secret,
                            @Query("apkPageName") String apkPageName,
                            @Query("type") int type,
                            @Query("udid") String udid,
                            @Query("uniquecode") String uniquecode,
                            @Query("tokenuuid") String tokenuuid);

}
