/*
 * Declares a multipart POST to an address given on each call, returning the raw body as a string.
 * The three identity values go as text parts through the scalars converter; each map entry becomes
 * one further part.
 */
package app.network.api;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

public interface UploadApi {
    /**
     * @param uploadFileUrl      上传文件链接
     * @param mRequestBodyParams 上传文件的RequestBody集合,格式：map（文件key值,RequestBody）；
     */
    @Multipart
    @POST()
    Call<String> uploadFiles(@Url String uploadFileUrl,
                             @Part("udid") String udid,
                             @Part("uniquecode") String uniquecode,
                             @Part("tokenuuid") String tokenuuid,
                             @PartMap Map<String, RequestBody> mRequestBodyParams);
}
