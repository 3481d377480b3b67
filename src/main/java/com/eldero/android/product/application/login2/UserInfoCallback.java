/*
 * Handles the user-detail response that LoginManager.fetchUserDetail requests. A non-empty body
 * that lacks "errorCode", "data" and "该账号未实名认证" (account not real-name verified) is passed to a
 * new UserInfoSaver, built from the owner's context, handler and database, with MSG_SAVE_OK as the
 * success code. Any other body posts "登录失败" (login failed) under UrlConstants.cacheLimit. onError
 * posts the same code with no text, and cancellation posts nothing.
 */
package com.eldero.android.product.application.login2;

import android.os.Message;

import com.eldero.android.product.api.UrlConstants;

import org.xutils.common.Callback;

class UserInfoCallback implements Callback.CommonCallback<String> {

    private final LoginManager owner;
    private final String userType;
    private final String userId;
    private final String loginId;

    UserInfoCallback(LoginManager owner, String userType, String userId, String loginId) {
        this.owner = owner;
        this.userType = userType;
        this.userId = userId;
        this.loginId = loginId;
    }

    @Override
    public void onSuccess(String result) {
        if (result != null && !"".equals(result)) {
            // These are plain substring tests on the raw text, so an unverified account is
            // rejected here before any JSON parsing.
            if (!result.contains("errorCode") && !result.contains("data") && !result.contains("该账号未实名认证")) {
                UserInfoSaver infoSaver = new UserInfoSaver(owner.context, owner.handler, owner.db);
                // owner.password is the value set by the most recent login call; userType decides
                // whether UserInfoSaver reads a person record or a legal-entity record.
                infoSaver.saveUserInfo(result, owner.password, LoginManager.MSG_SAVE_OK, userType, userId, loginId);
            } else {
                Message message = new Message();
                message.what = UrlConstants.cacheLimit;
                message.obj = "登录失败";
                owner.handler.sendMessage(message);
            }
        } else {
            Message message = new Message();
            message.what = UrlConstants.cacheLimit;
            message.obj = "登录失败";
            owner.handler.sendMessage(message);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // obj is left null here, while the rejected-body paths above carry the failure text.
        Message message = new Message();
        message.what = UrlConstants.cacheLimit;
        owner.handler.sendMessage(message);
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
