/*
 * Reports the result of an Alipay identity verification back to a Cordova call. The SDK's
 * resultStatus code is first mapped to a local status number. That status then picks a JSON reply
 * from the plugin's successJson or failJson. Failure replies swap the text 认证失败 for a more
 * specific reason.
 */
package com.eldero.android.product.application.xian.authuser;

import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.norlario.android.utilslibrary.SpUtils;
import com.eldero.android.product.util.TimeUtil;

import java.util.Map;

import org.apache.cordova.CallbackContext;

class AlipayVerifyCallback implements ICallback {
    final AuthPlugin plugin;

    final CallbackContext callbackContext;

    AlipayVerifyCallback(AuthPlugin plugin, CallbackContext callbackContext) {
        this.plugin = plugin;
        this.callbackContext = callbackContext;
    }

    @Override public void onResponse(Map<String, String> response) {
        String resultStatus = response.get("resultStatus");
        int status = -1;
        // Example: 6001 maps to status 1, which sends failJson with 认证取消. Any unlisted code maps
        // to -1 and sends failJson unchanged.
        switch (resultStatus) {
            case "6002":
                status = 0;
                break;
            case "6001":
                status = 1;
                break;
            case "4000":
                status = 2;
                break;
            case "9000":
                status = 3;
                break;
            default:
                status = -1;
                break;
        }
        // Every branch answers through success(), so the caller learns the outcome only from the
        // JSON content.
        switch (status) {
            case 0:
                // replaceAll takes a regular expression, but 认证失败 has no special characters, so it
                // matches literally and replaces every occurrence.
                callbackContext.success(plugin.failJson.replaceAll("认证失败","认证超时"));
                break;
            case 1:
                callbackContext.success(plugin.failJson.replaceAll("认证失败","认证取消"));
                break;
            case 2:
                callbackContext.success(plugin.failJson.replaceAll("认证失败","认证系统异常"));
                break;
            case 3:
                callbackContext.success(plugin.successJson);
                // Only a 9000 result stores the current time under CHECK_TIME in default shared
                // preferences, and it does so after the success reply is sent.
                SpUtils.getDefaultInstance()
                    .put("CHECK_TIME", TimeUtil.nowMillis());
                break;
            default:
                callbackContext.success(plugin.failJson);
                break;
        }
    }
}
