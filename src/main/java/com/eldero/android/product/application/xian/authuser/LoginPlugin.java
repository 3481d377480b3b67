/*
 * Cordova plugin that serves login actions for web pages: third-party login and logout through
 * ShareSDK for Sina Weibo and QQ, login through a native activity named in the app's manifest
 * meta-data, logout, user info and a ticket request. Login state is judged throughout by the
 * "userinfo" string in the "user_info" SpUtils store, where empty means not logged in. Replies go
 * to the inherited callbackContext; for third-party login they arrive later from
 * SharePlatformListener, and for native login from onActivityResult once the activity returns with
 * request code 1122.
 */
package com.eldero.android.product.application.xian.authuser;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.norlario.android.utilslibrary.EncryptUtils;
import com.norlario.android.utilslibrary.SpUtils;
import com.eldero.android.jssdklib.BaseCordovaPlugin;
import com.eldero.android.product.application.login2.LoginManager;
import com.eldero.android.product.base.user.mvp.UserInfoEntity;

import common.network.api.core.ApiConstants;
import common.network.api.core.LoginStats;
import app.network.api.ApiClientFactory;
import app.network.api.ApiService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.cordova.CordovaInterface;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginPlugin extends BaseCordovaPlugin {

    private UserInfoEntity userInfo;
    private JSONObject userInfoJson;

    /**
     * A reply is sent whether or not anyone is logged in; only a non-empty cache leads to
     * LoginStats.clear().
     */
    private void logout() {
        String inCache = SpUtils.getInstance("user_info").getString("userinfo", "");
        if (TextUtils.isEmpty(inCache)) {

            callbackContext.success("暂无用户登录信息");
        } else {
            LoginStats.clear();
            callbackContext.success("注销成功");
        }
    }

    /**
     * Fills userInfoJson from the current LoginManager user. Type "1" users also get a level,
     * CL001 when their user level is "1" and CL002 otherwise; other types get the same fields
     * without level. A JSONException is only printed, leaving the object partly filled.
     */
    private void buildUserInfoJson() {
        LoginManager loginManager=new LoginManager(cordova.getActivity(), null);
        userInfo = loginManager.getCurrentUser();
        userInfoJson = new JSONObject();

        if (userInfo.getXa_type().equals("1")) {
            try {
                userInfoJson.put("name", userInfo.getName());
                userInfoJson.put("phone", userInfo.getPhone());
                userInfoJson.put("idCard", userInfo.getIdcard());
                userInfoJson.put("type", userInfo.getXa_type());
                userInfoJson.put("sex", userInfo.getSex());
                userInfoJson.put("userid", userInfo.getId());
                userInfoJson.put("adress", userInfo.getAddress());
                if (userInfo.getUserLevel().equals("1")) {
                    userInfoJson.put("level", "CL001");
                } else {
                    userInfoJson.put("level", "CL002");
                }
                userInfoJson.put("customer_no", userInfo.getUser_no());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                userInfoJson.put("userid", userInfo.getId());
                userInfoJson.put("idCard", userInfo.getIdcard());
                userInfoJson.put("type", userInfo.getXa_type());
                userInfoJson.put("phone", userInfo.getPhone());
                userInfoJson.put("name", userInfo.getName());
                userInfoJson.put("customer_no", userInfo.getUser_no());
                userInfoJson.put("sex", userInfo.getSex());
                userInfoJson.put("adress", userInfo.getAddress());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1122 pairs with startLoginActivity; a cancelled or failed activity sends no
        // reply.
        if ( requestCode == 1122 && resultCode == Activity.RESULT_OK) {
            String inCache = SpUtils.getInstance("user_info").getString("userinfo", "");
            if (TextUtils.isEmpty(inCache)) {

                callbackContext.success("未登录");
                // An empty cache after a successful result is recorded with empty data and type 0.
                LoginStats.record("", 0);//统计登陆信
            } else {
                callbackContext.success("用户登录成功");
                buildUserInfoJson();
                // xa_type must be a decimal integer string, since Integer.parseInt throws
                // NumberFormatException otherwise; "2" is recorded as 2.
                LoginStats.record(userInfoJson.toString(),
                    Integer.parseInt(userInfo.getXa_type()));//统计登陆信
            }
        }
    }

    private void loginPlatform(String name) {
        Platform platform = ShareSDK.getPlatform(name);
        // An unknown platform name sends no reply at all.
        if (platform != null) {
            // An existing authorization is removed together with its cookies so the user
            // authorizes again instead of reusing the old account; the outcome then arrives
            // through SharePlatformListener.
            if (platform.isAuthValid()) {
                platform.removeAccount(true);
                ShareSDK.removeCookieOnAuthorize(true);
            }
            platform.SSOSetting(false);
            platform.setPlatformActionListener(new SharePlatformListener(this));
            platform.authorize();
        }
    }

    private void logoutPlatform(String name) {
        Platform platform = ShareSDK.getPlatform(name);
        // Only an authorized platform is cleared, and clearing also drops the cached userinfo so
        // the other actions treat the user as logged out; no reply is sent either way.
        if (platform != null && platform.isAuthValid()) {
            platform.removeAccount(true);
            ShareSDK.removeCookieOnAuthorize(true);
            SpUtils.getInstance("user_info").remove("userinfo");
        }
    }

    private void startLoginActivity() {
        CordovaInterface cordovaInterface = cordova;
        String inCache = SpUtils.getInstance("user_info").getString("userinfo", "");
        // A cached user is answered "已登录" at once without opening any activity.
        if (!TextUtils.isEmpty(inCache)) {
            callbackContext.success("已登录");
        } else {
            Intent intent = new Intent();
            String loginClassName = "";
            try {
                ApplicationInfo info = cordova.getActivity()
                    .getPackageManager()
                    .getApplicationInfo(cordova.getActivity().getPackageName(),
                        PackageManager.GET_META_DATA);
                Bundle bundle = info.metaData;
                if (bundle != null) {
                    // The login activity class name comes from the application's meta-data bundle;
                    // a missing package or key leaves it empty or null.
                    loginClassName = bundle.getString("HANWEBJSSDK_LOGINCLASSMAME");
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Without a class name there is nothing to start, so the page is told "未登录" and the
            // method stops.
            if (!"".equals(loginClassName) && loginClassName != null) {
                intent.setComponent(new ComponentName(cordova.getActivity().getPackageName(),
                    loginClassName));
            } else {
                callbackContext.success("未登录");
                return;
            }
            // The result comes back to onActivityResult with request code 1122.
            cordovaInterface.startActivityForResult(this, intent, 1122);
        }
    }

    @Override
    protected boolean executeAction(String action, JSONArray args) throws JSONException {
        if ("loginSinaWeibo".equals(action)) {
            loginPlatform(SinaWeibo.NAME);
            return true;
        }
        if ("loginQQ".equals(action)) {
            loginPlatform(QQ.NAME);
            return true;
        }
        if ("logoutSinaWeibo".equals(action)) {
            logoutPlatform(SinaWeibo.NAME);
            return true;
        }
        if ("logoutQQ".equals(action)) {
            logoutPlatform(QQ.NAME);
            return true;
        }
        if ("loginApp".equals(action)) {
            startLoginActivity();
            return true;
        }
        if ("logout".equals(action)) {
            logout();
            return true;
        }
        if ("getUserInfo".equals(action)) {
            handleGetUserInfo();
            return true;
        }
        if ("getTicket".equals(action)) {
            handleGetTicket();
            return true;
        }
        return false;
    }

    private void handleGetTicket() {
        String inCache = SpUtils.getInstance("user_info").getString("userinfo", "");
        if (TextUtils.isEmpty(inCache)) {

            callbackContext.success("未登录");
        } else {
            // The stored type defaults to 1; type 1 requests a ticket from the server, while any
            // other type answers with the cached user string itself.
            int type = SpUtils.getInstance("user_info").getInt("type", 1);
            if (type == 1) {
                requestTicket();
            } else {
                callbackContext.success(inCache);
            }
        }
    }

    private void handleGetUserInfo() {
        String inCache = SpUtils.getInstance("user_info").getString("userinfo", "");
        if (TextUtils.isEmpty(inCache)) {

            callbackContext.success("未登录");
        } else {
            // The reply is rebuilt from the current LoginManager user, not from the cached string,
            // which only decides whether someone is logged in.
            buildUserInfoJson();
            callbackContext.success(userInfoJson.toString());
        }
    }


    public void requestTicket() {
        // The signature is EncryptUtils.encrypt of the millisecond timestamp followed by the app
        // secret and app id, and the same timestamp goes out as its own parameter: time t signs
        // the string t + secret + id.
        String urlPath = ApiConstants.TICKET_URL;
        //时间戳
        long currentTime = System.currentTimeMillis();
        //签名
        String signature = EncryptUtils.encrypt(currentTime + "YOUR_APP_SECRET"
            + "YOUR_APP_ID");
        String inCache = SpUtils.getInstance("user_info").getString("userinfo", "");
        // With no cached user there is nothing to send, so the method returns without replying.
        if (inCache == null || "".equals(inCache)) {
            return;
        }
        Map<String, String> userInfoMap = parseUserInfo(inCache);
        // The request runs asynchronously through enqueue, and its response goes to
        // TicketCallback, which holds this plugin.
        ApiClientFactory.intance.create(ApiService.class)
            .requestTicket(urlPath, userInfoMap, "YOUR_APP_ID", String.valueOf(currentTime), signature)
            .enqueue(new TicketCallback(this));
    }

    /**
     * Flattens the top-level keys of the cached JSON into strings: {"id":5,"name":"a"} gives id
     * "5" and name "a", and a nested object becomes its JSON text. Malformed JSON throws before
     * any put, so the map comes back empty.
     */
    private Map<String, String> parseUserInfo(String inCache) {
        HashMap<String, String> userInfoMap = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(inCache);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                try {
                    String key = iterator.next();
                    String value = String.valueOf(jsonObject.get(key));
                    userInfoMap.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userInfoMap;
    }
}
