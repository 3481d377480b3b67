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

    /**
     * Cancel and error reach the page through error(), and success through success().
     */
    @Override
    public void onCancel(Platform arg0, int arg1) {
        plugin.callbackContext.error("取消登录");
    }

    @Override
    public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
        try {
            JSONObject userinfo = new JSONObject();
            userinfo.put("userId", arg0.getDb().getUserId());
            userinfo.put("userName", arg0.getDb().getUserName());
            userinfo.put("userIcon", arg0.getDb().getUserIcon());

            //将用户信息保存到SP中
            SpUtils.getInstance("user_info").putString("userinfo", userinfo.toString());
            plugin.callbackContext.success(userinfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Platform arg0, int arg1, Throwable arg2) {
        plugin.callbackContext.error("登录失败");
    }

}
