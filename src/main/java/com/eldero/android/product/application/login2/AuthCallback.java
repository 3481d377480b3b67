/*
 * Parses the JSON reply of a login authentication request. On a CODE of "0" it asks the owning
 * LoginManager to fetch user details with the returned USER_ID and the stored user name. A refused
 * code or a request error posts a failure message to the owner's handler.
 */
package com.eldero.android.product.application.login2;

import android.os.Message;

import com.norlario.android.utilslibrary.StringUtils;
import com.eldero.android.product.api.UrlConstants;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class AuthCallback implements Callback.CommonCallback<String> {

    private final LoginManager owner;
    /**
     * Passed unchanged to fetchUserDetail together with the returned USER_ID.
     */
    private final String userName;

    AuthCallback(LoginManager owner, String userName) {
        this.owner = owner;
        this.userName = userName;
    }

    @Override
    public void onSuccess(String result) {
        //取不到结果时不处理
        if (!StringUtils.isEmpty(result)) {
            try {
                //判断是否得到授权码
                JSONObject object = new JSONObject(result);
                JSONObject object_code = object.optJSONObject("PROVINCE_LOGIN_AUTHEN_RSP");
                String code = object_code.optString("CODE", "");
                // Only the exact string "0" is success; a missing CODE falls back to "" and takes
                // the failure branch.
                if (code.equals("0")) {
                    //得到授权码后请求获取用户信息
                    String code_user = object_code.optString("USER_ID", "");
                    owner.fetchUserDetail(code_user, userName, "");
                } else {
                    Message message = new Message();
                    // Uses the same what code and text as onError, so the handler cannot tell a
                    // refusal from a request error.
                    message.what = UrlConstants.cacheLimit;
                    message.obj = "授权失败";
                    owner.handler.sendMessage(message);
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged, and no message reaches the handler.
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        //得不到授权码
        Message message = new Message();
        message.what = UrlConstants.cacheLimit;
        message.obj = "授权失败";
        owner.handler.sendMessage(message);
    }

    /**
     * Cancellation and completion need no action here.
     */
    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
