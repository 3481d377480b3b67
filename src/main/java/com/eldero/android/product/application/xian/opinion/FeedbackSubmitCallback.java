/*
 * Parses the reply to a feedback submission and reports the outcome to an OpinionCallback as a
 * success or failure message. The reply carries its result as a JSON string under
 * SUBMIT_FEEDBACK_RSP, so it takes two parses to reach CODE and SUCCESS.
 */
package com.eldero.android.product.application.xian.opinion;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

class FeedbackSubmitCallback implements Callback.CommonCallback<String> {
    final OpinionRequest model;
    final OpinionCallback callback;

    FeedbackSubmitCallback(OpinionRequest model, OpinionCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jobj = new JSONObject(result);
            String SUBMIT_FEEDBACK_RSP = jobj.optString("SUBMIT_FEEDBACK_RSP", "");
            // The inner object arrives as text, so it is parsed a second time; if it is missing or
            // not valid JSON, the catch below only logs the error and the callback is never
            // called.
            JSONObject jo = new JSONObject(SUBMIT_FEEDBACK_RSP);
            String CODE = jo.optString("CODE", "");
            String SUCCESS = jo.optString("SUCCESS", "");

            if("true".equals(SUCCESS) && "0".equals(CODE)){
                callback.onSucceeded("提交成功");
            }else {
                callback.onFailed("提交失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
