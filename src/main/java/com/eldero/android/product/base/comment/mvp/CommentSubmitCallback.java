/*
 * Interprets the add-comment response body. A "result" of "true" reports success with the
 * "autoaudit" value. Otherwise the server's message, or a fixed failure text, goes to onFailure.
 */
package com.eldero.android.product.base.comment.mvp;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 提交评论
 */
class CommentSubmitCallback implements Callback.CommonCallback<String> {
    final CommentModel model;
    final CommentCallback callback;

    CommentSubmitCallback(CommentModel model, CommentCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String success = jsonObject.optString("result", "");
            if ("true".equals(success)) {
                callback.onSubmitSuccess(jsonObject.optString("autoaudit", ""));
            } else {
                String errorMsg = jsonObject.optString("message", "");
                // An empty or absent message falls back to the fixed failure text.
                if (errorMsg != null && !"".equals(errorMsg)) {
                    callback.onFailure(errorMsg);
                } else {
                    callback.onFailure("评论失败");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Transport errors show the same fixed text instead of the exception.
        callback.onFailure("评论失败");
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
