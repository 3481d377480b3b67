/*
 * Reads the certify URL out of a face-recognition certify response and hands it to a CardCallback.
 * The JSON body must hold an ALIPAY_FACE_RECOGNITION_CERTIFY_RSP object, and its certifyUrl field
 * is the result. A failed request or an empty body yields a fixed error text instead.
 */
package com.eldero.android.product.base.user.mvp;

import com.norlario.android.utilslibrary.StringUtils;
import com.eldero.android.product.application.callback.CardCallback;

import org.json.JSONObject;
import org.xutils.common.Callback;

class AlipayCertifyUrlCallback implements Callback.CommonCallback<String> {

    final UserModel model;
    final CardCallback listener;

    AlipayCertifyUrlCallback(UserModel model,CardCallback listener) {
        this.model = model;
        this.listener = listener;
    }

    @Override
    public void onCancelled(CancelledException arg0) { }
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Error text goes through onError, and the result URL goes through onResult.
        listener.onError("获取数据异常");
    }
    @Override
    public void onFinished() {}
    @Override
    public void onSuccess(String result) {
        // An empty body goes to onError. Any other body ends in onResult, even when nothing could
        // be parsed.
        if (StringUtils.isEmpty(result)) {
            listener.onError("请求失败");
        } else {
            String urls = "";
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject object = jsonObject.optJSONObject("ALIPAY_FACE_RECOGNITION_CERTIFY_RSP");
                // Example: {"ALIPAY_FACE_RECOGNITION_CERTIFY_RSP":{"certifyUrl":"u"}} gives "u".
                // When the wrapper object is absent, optJSONObject returns null and this call
                // throws, so the catch leaves urls as "".
                urls = object.optString("certifyUrl", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            listener.onResult(urls);
        }
    }

}
