/*
 * Receives ShareSDK authorization outcomes for LoginPlugin.loginPlatform and answers the page
 * through the plugin's callbackContext. Cancel and error use callbackContext.error, unlike the
 * success-only replies elsewhere in LoginPlugin.
 */
package com.eldero.android.product.application.xian.authuser;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.norlario.android.utilslibrary.SpUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class SharePlatformListener implements PlatformActionListener {

    final LoginPlugin loginPlugin;

    SharePlatformListener(LoginPlugin loginPlugin) {
        this.loginPlugin = loginPlugin;
    }

    @Override public void onCancel(Platform platform, int action) {
        loginPlugin.callbackContext.error("取消登录");
    }

    @Override public void onComplete(Platform plat, int action,
        HashMap<String, Object> res) {
        // The user id, name and icon from the platform database are cached as the "userinfo"
        // string, which makes LoginPlugin treat the user as logged in from then on; a
        // JSONException is only printed and sends no reply.
        try {
            JSONObject userJson = new JSONObject();
            userJson.put("userId", plat.getDb().getUserId());
            userJson.put("userName", plat.getDb().getUserName());
            userJson.put("userIcon", plat.getDb().getUserIcon());
            SpUtils.getInstance("user_info")
                .putString("userinfo", userJson.toString());
            loginPlugin.callbackContext.success(userJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override public void onError(Platform platform, int action, Throwable error) {
        loginPlugin.callbackContext.error("登录失败");
    }
}
