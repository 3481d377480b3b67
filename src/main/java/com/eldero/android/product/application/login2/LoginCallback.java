/*
 * Handles the HTTP response to the app login request that LoginManager.login starts, and either
 * hands off to the user-detail request or reports failure to the owner's handler. A response
 * counts as usable only if it is a non-empty body with neither "errorCode" nor "data" in it. It
 * must also hold a JSON object under PROVINCE_LOGIN_AUTHEN_RSP whose MESSAGE is "操作成功" (operation
 * succeeded) and whose USER_ID is non-empty. On success it writes the user ID into the owner's
 * shared userId field and then calls fetchUserDetail. Every failure path sends a message whose
 * what is UrlConstants.cacheLimit.
 */
package com.eldero.android.product.application.login2;

import android.os.Message;

import com.eldero.android.product.api.UrlConstants;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class LoginCallback implements Callback.CommonCallback<String> {

    private final LoginManager owner;
    /**
     * The v value given to login, passed on unchanged; UserInfoSaver later reads "1" as a person
     * record and anything else as a legal-entity record.
     */
    private final String loginType;
    /**
     * The login code the user entered; UserInfoSaver stores it as the login ID when it is
     * non-empty.
     */
    private final String account;

    LoginCallback(LoginManager owner, String loginType, String account) {
        this.owner = owner;
        this.loginType = loginType;
        this.account = account;
    }

    @Override
    public void onSuccess(String result) {


        if (result != null && !"".equals(result)) {
            // These are plain substring tests on the raw text, so any body that mentions
            // "errorCode" or "data" anywhere, even inside a value, fails without being parsed.
            if (!result.contains("errorCode") && !result.contains("data")) {
                try {
                    JSONObject json = new JSONObject(result);
                    String rzinfo = json.optString("PROVINCE_LOGIN_AUTHEN_RSP");
                    // optString returns "" for a missing key, and parsing "" throws JSONException,
                    // which the catch below reports as a failed login.
                    JSONObject json_rzinfo = new JSONObject(rzinfo);
                    //判断是否正确
                    String message = json_rzinfo.optString("MESSAGE", "");
                    String code = json_rzinfo.optString("USER_ID", "");
                    // An empty USER_ID is a failure even when MESSAGE reports success.
                    if (code.equals("")) {
                        Message msg = new Message();
                        msg.what = UrlConstants.cacheLimit;
                        msg.obj = "登录失败";
                        owner.handler.sendMessage(msg);
                    } else {
                        if (message.equals("操作成功")) {
                            //得到用户ID
                            owner.userId = json_rzinfo.optString("USER_ID", "");
                            owner.fetchUserDetail(owner.userId, loginType, account);

                        } else {
                            Message msg = new Message();
                            msg.what = UrlConstants.cacheLimit;
                            msg.obj = "登录失败";
                            owner.handler.sendMessage(msg);
                        }
                    }

                } catch (JSONException e) {
                    Message msg = new Message();
                    msg.what = UrlConstants.cacheLimit;
                    msg.obj = "登录失败";
                    owner.handler.sendMessage(msg);
                }
            } else {
                Message msg = new Message();
                msg.what = UrlConstants.cacheLimit;
                msg.obj = "登录失败";
                owner.handler.sendMessage(msg);
            }
        } else {
            Message msg = new Message();
            msg.what = UrlConstants.cacheLimit;
            msg.obj = "登录失败";
            owner.handler.sendMessage(msg);
        }

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Unlike the other failure paths, obj is left unset, so the handler receives cacheLimit
        // with a null obj.
        Message msg = new Message();
        msg.what = UrlConstants.cacheLimit;
        owner.handler.sendMessage(msg);

    }

    /**
     * Cancellation and completion post nothing, so the handler gets no message for a cancelled
     * request.
     */
    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
