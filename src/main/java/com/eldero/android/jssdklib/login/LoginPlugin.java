/*
 * Serves the page's login actions by combining ShareSDK third-party authorization, a host-provided
 * login activity and a ticket request, all keyed on one stored JSON string: "userinfo" in the
 * "user_info" preferences. Its presence is the only login test used here. Platform login writes it
 * through LoginListener and logoutPlatform removes it, while getUserInfo, getTicket and the 1122
 * activity result read it. getTicket returns the stored string directly unless the stored "type"
 * is 1 (also the default). In that case requestTicket posts the parsed fields and TicketCallback
 * answers asynchronously.
 */
package com.eldero.android.jssdklib.login;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import app.network.api.ApiClientFactory;
import app.network.api.ApiService;
import lib.common.core.base.ApiConstants;
import lib.common.core.base.UserHelper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.norlario.android.utilslibrary.EncryptUtils;
import com.norlario.android.utilslibrary.SpUtils;
import com.eldero.android.jssdklib.BaseCordovaPlugin;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.cordova.CordovaInterface;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 登录插件
 */

public class LoginPlugin extends BaseCordovaPlugin{
    /**
     * Both branches report success, so the page tells them apart only by the message;
     * UserHelper.logout runs only when stored userinfo exists.
     */
    private void logout() {
        //从缓存中获取登录用户信息
        String userInfo = SpUtils.getInstance("user_info").getString("userinfo", "");
        if(TextUtils.isEmpty(userInfo)){
            callbackContext.success("暂无用户登录信息");
        }else{
            UserHelper.logout();
            callbackContext.success("注销成功");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 1122 is the request code loginApp uses; other results
        // leave the callback unanswered.
        if(requestCode == 1122 && resultCode == Activity.RESULT_OK){
            String userInfo = SpUtils.getInstance("user_info").getString("userinfo", "");
            if(TextUtils.isEmpty(userInfo)){
                callbackContext.success("未登录");
            }else{
                // fetchTicket reads the store again, so a login activity that saved userinfo
                // before returning RESULT_OK gets a ticket or user-info reply instead of the
                // not-logged-in message.
                fetchTicket();
            }
        }
    }

    /**
     * If getPlatform returns null for the name, the method returns without answering the page.
     */
    private void loginPlatform(String plantfromName) {
        //通过ShareSDK平台名称获取平台实例
        Platform plat = ShareSDK.getPlatform(plantfromName);
        if (null == plat) {
            return;
        }

        //判断指定平台是否已经完成授权, 完成授权后，在进行登录前，应该先取消登录状态，然后在登录，否则不能正确获取用户信息。
        if (plat.isAuthValid()) {
            //移除当前授权，返回false说明未曾授权
            plat.removeAccount(true);
            ShareSDK.removeCookieOnAuthorize(true);
        }

        // Authorization is asynchronous. The page's answer comes later from the LoginListener
        // installed below, which holds this plugin to reach its callbackContext.
        plat.SSOSetting(false); // SSO设置，false表示使用客户端授权，true表示采用网页授权。
        //设置授权信息回调
        plat.setPlatformActionListener(new LoginListener(this));
        //授权并获取用户信息
        plat.authorize();
    }

    /**
     * No reply is sent on any branch, and the stored userinfo is removed only when the platform
     * still held a valid authorization.
     */
    private void logoutPlatform(String plantfromName) {
        Platform plat = ShareSDK.getPlatform(plantfromName);
        if (null == plat) {
            return;
        }
        if (plat.isAuthValid()) {
            //移除当前授权，返回false说明未曾授权
            plat.removeAccount(true);
            ShareSDK.removeCookieOnAuthorize(true);
            //从SP中清除保存的用户信息
            SpUtils.getInstance("user_info").remove("userinfo");
        }
    }

    /**
     * Either answers at once (already logged in, or no login class in the manifest meta-data) or
     * starts the host activity and leaves the answer to onActivityResult.
     */
    private void loginApp() {
        final CordovaInterface cordova = this.cordova;
        //从SP中获取保存的用户信息
        String userInfo = SpUtils.getInstance("user_info").getString("userinfo", "");
        if(!TextUtils.isEmpty(userInfo)){
            //已经登录
            callbackContext.success("已登录");
        }else{
            //未登录,启动宿主提供的登陆页面
            Intent intent = new Intent();
            String className = "";
            try {
                // metaData can be null when the manifest declares none, and then className stays "".
                Bundle metaData = cordova.getActivity().getPackageManager()
                        .getApplicationInfo(cordova.getActivity().getPackageName(), PackageManager.GET_META_DATA).metaData;
                if (metaData != null) {
                    className = metaData.getString("HANWEBJSSDK_LOGINCLASSMAME");
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // A null from getString (key absent) and an empty name both lead to the "not logged
            // in" reply.
            if (!"".equals(className) && className != null) {
                intent.setComponent(new ComponentName(cordova.getActivity().getPackageName(), className));
            } else {
                callbackContext.success("未登录");
                return;
            }
            // Request code 1122 must match the check in onActivityResult, or the result is ignored
            // and the page gets no answer.
            cordova.startActivityForResult(this, intent, 1122);
        }
    }

    /**
     * Each known action returns true once dispatched, even when its method answers later or sends
     * nothing; unknown actions return false.
     */
    @Override
    protected boolean executeAction(String action, JSONArray args) throws JSONException {
        if ("loginSinaWeibo".equals(action)) {
            loginPlatform(SinaWeibo.NAME);
            return true;
        } else if ("loginQQ".equals(action)) {
            loginPlatform(QQ.NAME);
            return true;
        } else if ("logoutSinaWeibo".equals(action)) {
            logoutPlatform(SinaWeibo.NAME);
            return true;
        } else if ("logoutQQ".equals(action)) {
            logoutPlatform(QQ.NAME);
            return true;
        } else if ("loginApp".equals(action)) {
            loginApp();
            return true;
        } else if ("logout".equals(action)) {
            logout();
            return true;
        } else if ("getUserInfo".equals(action)) {
            sendUserInfo();
            return true;
        } else if ("getTicket".equals(action)) {
            fetchTicket();
            return true;
        }
        return false;
    }

    private void fetchTicket() {
        String userInfo = SpUtils.getInstance("user_info").getString("userinfo", "");
        if(TextUtils.isEmpty(userInfo)){
            callbackContext.success("未登录");
        }else{
            // type defaults to 1, so a store without a type value goes through the network ticket
            // request.
            int type = SpUtils.getInstance("user_info").getInt("type", 1);
            if(type == 1){
                requestTicket();
            }else{
                callbackContext.success(userInfo);
            }
        }
    }

    private void sendUserInfo(){
        String userInfo = SpUtils.getInstance("user_info").getString("userinfo", "");
        if(TextUtils.isEmpty(userInfo)){
            callbackContext.success("未登录");
        }else{
            callbackContext.success(userInfo);
        }
    }

    public void requestTicket() {
        long sn = System.currentTimeMillis();
        // sn is the current time in milliseconds, and the token is EncryptUtils.encrypt applied to
        // sn followed by the fixed key text. Both are sent together, so each request carries a
        // fresh pair.
        String token = EncryptUtils.encrypt(sn + "YOUR_APP_KEY");
        String userInfo = SpUtils.getInstance("user_info").getString("userinfo", "");
        // With no stored userinfo nothing is sent and no reply is given; fetchTicket checks this
        // before calling.
        if (userInfo != null && !"".equals(userInfo)) {
            Map<String, String> userinfoMap = parseUserInfo(userInfo);
            Call<String> call = ApiClientFactory.intance.create(ApiService.class)
                    .requestTicket(ApiConstants.TICKET_URL, userinfoMap,"YOUR_APP_ID",String.valueOf(sn),token);
            call.enqueue(new TicketCallback(this));
        }
    }

    /**
     * Flattens the top-level JSON object into strings by concatenating each value with "", so the
     * number 5 becomes "5" and a nested object becomes its JSON text. Input that fails to parse
     * yields an empty map.
     */
    private Map<String,String> parseUserInfo(String userString){
        Map<String,String> userinfoMap = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(userString);
            Iterator<String> keys = jsonObject.keys();
            while(keys.hasNext()){
                try {
                    String key = keys.next();
                    String value = jsonObject.get(key)+"";
                    userinfoMap.put(key,value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userinfoMap;
    }
}
