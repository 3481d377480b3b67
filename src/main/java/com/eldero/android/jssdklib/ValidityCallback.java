/*
 * Turns the validation response into the shared CordovaWebViewImpl.isvalid flag. Only a JSON body
 * whose isvalid field is the string "true" sets it true. A missing body, unparsable JSON, any
 * other value or a request failure sets it false.
 */
package com.eldero.android.jssdklib;

import android.support.annotation.NonNull;

import org.apache.cordova.CordovaWebViewImpl;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class ValidityCallback implements Callback<String> {
    @Override
    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
        // error responses carry no body
        if (response.body() == null) {
            CordovaWebViewImpl.isvalid = false;
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response.body());
            CordovaWebViewImpl.isvalid = "true".equals(jsonObject.optString("isvalid", "false"));
        } catch (JSONException e) {
            e.printStackTrace();
            CordovaWebViewImpl.isvalid = false;
        }
    }

    @Override
    public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
        CordovaWebViewImpl.isvalid = false;
    }
}
