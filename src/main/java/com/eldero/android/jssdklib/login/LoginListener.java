/*
 * Receives the result of a ShareSDK platform authorization started by LoginPlugin and reports it
 * through that plugin's callbackContext. Cancel and error send fixed error messages. Completion
 * builds a JSON object of user id, name and icon from the platform's db and sends it as the
 * success value.
 */
package com.eldero.android.jssdklib.login;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.norlario.android.utilslibrary.SpUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录回调
 *
 */

class LoginListener implements PlatformActionListener{
    final LoginPlugin plugin;

    LoginListener(LoginPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onCancel(Platform platform, int action) {
        plugin.callbackContext.error("取消登录");
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        try {
            // Before the reply, the object is also saved as a string under "userinfo" in the
            // "user_info" preferences, which getUserInfo, getTicket and loginApp in LoginPlugin
            // read.
            JSONObject userinfo = new JSONObject();
            userinfo.put("userId", platform.getDb().getUserId());
            userinfo.put("userName", platform.getDb().getUserName());
            userinfo.put("userIcon", platform.getDb().getUserIcon());

            //将用户信息保存到SP中
            SpUtils.getInstance("user_info").putString("userinfo", userinfo.toString());
            plugin.callbackContext.success(userinfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable error) {
        plugin.callbackContext.error("登录失败");
    }

}
