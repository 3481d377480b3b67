/*
 * Receives the result of a Retrofit call whose body is a String and passes it back to the script
 * side through a Cordova CallbackContext. A body that looks like a JSON array or object is parsed
 * before it is sent. Null bodies and transport failures also go through success(), each with a
 * fixed failure message.
 */
package com.eldero.android.jssdklib.request;

import android.support.annotation.NonNull;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RequestCallback implements Callback<String> {

    final RequestPlugin plugin;
    final CallbackContext callbackContext;

    RequestCallback(RequestPlugin plugin, CallbackContext callbackContext) {
        this.plugin = plugin;
        this.callbackContext = callbackContext;
    }

    @Override
    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
        try {
            String resultStr = response.body();
            if (resultStr != null) {
                // The first non-blank character picks the type. For example, "  [1,2]" becomes a
                // JSONArray. If parsing throws, for instance on "{bad", the catch only prints the
                // trace and success() is never called.
                if (resultStr.trim().startsWith("[")) {
                    callbackContext.success(new JSONArray(resultStr));
                } else if (resultStr.trim().startsWith("{")) {
                    callbackContext.success(new JSONObject(resultStr));
                } else {
                    callbackContext.success(resultStr);
                }
            } else {
                // Retrofit gives a null body for non-2xx responses.
                callbackContext.success("获取数据失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
        // The Throwable's text is appended to the message.
        callbackContext.success("获取数据失败" + t);
    }
}
