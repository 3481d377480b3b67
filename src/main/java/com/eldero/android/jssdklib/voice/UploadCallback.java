/*
 * Turns the Retrofit result of an audio upload into a Cordova answer. A network failure, or a
 * "false" result, shows a toast and reports an error. A "true" result fills the plugin's shared
 * resultJson, with the returned voicejson as audioPath, and reports it as success.
 */
package com.eldero.android.jssdklib.voice;

import android.support.annotation.NonNull;
import android.widget.Toast;

import com.norlario.android.utilslibrary.JLog;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 上传音频回调
 */
class UploadCallback implements Callback<String> {

    final VoicePlugin plugin;

    UploadCallback(VoicePlugin voicePlugin) {
        this.plugin = voicePlugin;
    }

    @Override
    public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
        JLog.log("==onFailure==" + t);
        Toast.makeText(plugin.cordova.getActivity(), "音频保存到云端失败！", Toast.LENGTH_SHORT).show();
        plugin.callbackContext.error("音频保存到云端失败！");
    }

    @Override
    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
        try {
            JLog.log("==onResponse==" + response.body());
            // A null or non-JSON body throws JSONException, which answers the caller with an error.
            JSONObject jsonObject = new JSONObject(response.body() == null ? "" : response.body());
            // A missing result key counts as "false"; any value other than "true" or "false"
            // matches neither branch and sends no callback.
            String result = jsonObject.optString("result", "false");
            String voicejson = jsonObject.optString("voicejson", "");
            if ("true".equals(result)) {
                // resultJson belongs to the plugin and is reused for every upload, so each key is
                // overwritten; the picture and video paths are always sent empty.
                plugin.resultJson.put("result", "true");
                plugin.resultJson.put("picPath", "");
                plugin.resultJson.put("videoPath", "");
                plugin.resultJson.put("audioPath", voicejson);
                plugin.callbackContext.success(plugin.resultJson);
            } else if ("false".equals(result)) {
                Toast.makeText(plugin.cordova.getActivity(), "音频保存到云端失败！", Toast.LENGTH_SHORT).show();
                plugin.callbackContext.error("音频保存到云端失败！");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            plugin.callbackContext.error("音频保存到云端失败！");
        }
    }
}
