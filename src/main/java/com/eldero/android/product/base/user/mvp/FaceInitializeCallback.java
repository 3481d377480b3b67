/*
 * Reads certifyId from a face-recognition initialize response and reports it to a CardCallback. It
 * works like AlipayCertifyUrlCallback but reads the ALIPAY_FACE_RECOGNITION_INITIALIZE_RSP object
 * and its certifyId field.
 */
package com.eldero.android.product.base.user.mvp;

import com.norlario.android.utilslibrary.StringUtils;
import com.eldero.android.product.application.callback.CardCallback;

import org.json.JSONObject;
import org.xutils.common.Callback;

class FaceInitializeCallback implements Callback.CommonCallback<String> {

    final UserModel model;
    final CardCallback listener;

    FaceInitializeCallback(UserModel model,CardCallback listener) {
        this.model = model;
        this.listener = listener;
    }

    @Override
    public void onCancelled(CancelledException arg0) { }
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // As in AlipayCertifyUrlCallback, errors go through onError and the result through
        // onResult.
        listener.onError("获取数据异常");
    }
    @Override
    public void onFinished() {}
    @Override
    public void onSuccess(String result) {
        // An empty body is reported as a failed request; any other body reaches onResult.
        if (StringUtils.isEmpty(result)) {
            listener.onError("请求失败");
        } else {
            String certifyId = "";
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject object = jsonObject.optJSONObject("ALIPAY_FACE_RECOGNITION_INITIALIZE_RSP");
                // Example: {"ALIPAY_FACE_RECOGNITION_INITIALIZE_RSP":{"certifyId":"c1"}} gives
                // "c1". Bad JSON or a missing wrapper leaves certifyId as "", and that empty id is
                // still passed on.
                certifyId = object.optString("certifyId", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            listener.onResult(certifyId);
        }
    }

}
