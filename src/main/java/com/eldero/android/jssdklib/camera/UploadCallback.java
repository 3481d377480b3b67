/*
 * Receives the asynchronous upload reply and turns it into the page's callback. A JSON body with
 * result "true" clears the cache and sends the uploaded picture list and video path through the
 * plugin's shared result object. A failed request, an empty body, unreadable JSON or result
 * "false" each show a toast and report an error.
 */
package com.eldero.android.jssdklib.camera;

import android.support.annotation.NonNull;
import android.widget.Toast;

import sdk.platform.core.util.JsonArrayUtils;

import com.norlario.android.utilslibrary.JLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class UploadCallback implements Callback<String> {

    /**
     * The plugin that started the upload; its cordova, callbackContext and result fields are used
     * directly.
     */
    final ChooseImagePlugin plugin;

    UploadCallback(ChooseImagePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
        Toast.makeText(plugin.cordova.getActivity(), "图片保存到云端失败！", Toast.LENGTH_SHORT).show();
        plugin.callbackContext.error("图片保存到云端失败！");
    }

    @Override
    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
        try {
            JLog.log("==onResponse==" + response.body());
            if (response.body() == null) {
                Toast.makeText(plugin.cordova.getActivity(), "图片保存到云端失败！", Toast.LENGTH_SHORT).show();
                plugin.callbackContext.error("图片保存到云端失败！");
                return;
            }
            JSONObject jsonObject = new JSONObject(response.body());
            // A missing result key counts as "false". Any value other than "true" or "false" sends
            // no callback at all.
            String result = jsonObject.optString("result", "false");
            String picPath = jsonObject.optString("picjsonArray", "");
            String videoPath = jsonObject.optString("videojson", "");
            if ("true".equals(result)) {
                // picjsonArray is read as a string and then parsed, so the page receives a JSON
                // array rather than text.
                JSONArray picArray = JsonArrayUtils.parseArray(picPath);
                plugin.clearCache();
                plugin.result.put("result", "true");
                plugin.result.put("picPath", picArray);
                plugin.result.put("videoPath", videoPath);
                // audioPath is always sent as an empty string.
                plugin.result.put("audioPath", "");
                plugin.callbackContext.success(plugin.result);
            } else if ("false".equals(result)) {
                Toast.makeText(plugin.cordova.getActivity(), "图片保存到云端失败！", Toast.LENGTH_SHORT).show();
                plugin.callbackContext.error("图片保存到云端失败！");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            plugin.callbackContext.error("图片保存到云端失败！");
        }
    }


}
