/*
 * Receives the Retrofit result of a video upload and parses its body as JSON. It reports success
 * or failure to the plugin's Cordova callback, filling the plugin's resultObject on success.
 */
package com.eldero.android.jssdklib.video;

import android.support.annotation.NonNull;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class VideoUploadCallback implements Callback<String> {

    final VideoPlugin plugin;

    VideoUploadCallback(VideoPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
        try {
            // A null body becomes "", which JSONObject rejects with a JSONException, so it ends in
            // the error branch below.
            JSONObject object = new JSONObject(response.body() == null ? "" : response.body());
            String result = object.optString("result", "false");
            String json = object.optString("videojson", "");

            // A result of "true" returns videojson as videoPath, with empty pic and audio paths. A
            // value other than "true" or "false" sends no reply.
            if ("true".equals(result)) {
                plugin.resultObject.put("result", "true");
                plugin.resultObject.put("picPath", "");
                plugin.resultObject.put("videoPath", json);
                plugin.resultObject.put("audioPath", "");
                plugin.callbackContext.success(plugin.resultObject);
            } else if ("false".equals(result)) {
                Toast.makeText(plugin.cordova.getActivity(), "视频保存到云端失败！", Toast.LENGTH_SHORT).show();
                plugin.callbackContext.error("视频保存到云端失败！");
            }

        } catch (JSONException e) {
            e.printStackTrace();
            plugin.callbackContext.error("视频保存到云端失败！");
        }
    }

    @Override
    public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
        // Transport failures give the same toast and error message as a "false" result.
        Toast.makeText(plugin.cordova.getActivity(), "视频保存到云端失败！", Toast.LENGTH_SHORT).show();
        plugin.callbackContext.error("视频保存到云端失败！");
    }
}
