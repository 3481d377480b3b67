/*
 * Turns the upload response into a result string for the plugin's stored Cordova callback. A JSON
 * body whose result field is "true" gives the success result with its filePath; any other body, or
 * a request error, gives the plugin's fixed failure result.
 */
package com.eldero.android.product.application.xian.upload;

import android.text.TextUtils;

import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.product.net.callback.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传接口回调
 */

class UploadCallback extends ApiCallback<String> {
    final UploadPlugin plugin;

    UploadCallback(UploadPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onSuccess(String t) {
        // An empty body counts as a failed save, so the user sees a toast and the page gets the
        // failure result.
        if (TextUtils.isEmpty(t)) {
            ToastUtils.showToast("文件保存到云端失败");
            plugin.callbackContext.success(plugin.buildResult("2", ""));
            return;
        }
        JSONObject obj;
        try {
            obj = new JSONObject(t);
            // A missing result field defaults to "", so only an exact "true" counts as success.
            String result = obj.optString("result", "");
            if (result.equals("true")) {
                String filePath = obj.optString("filePath");
                plugin.callbackContext.success(plugin.buildResult("1", filePath));
            } else {
                plugin.callbackContext.success(plugin.buildResult("2", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(int code, String msg) {
        ToastUtils.showToast("文件保存到云端失败！");
        plugin.callbackContext.success(plugin.buildResult("2", ""));
    }
}
