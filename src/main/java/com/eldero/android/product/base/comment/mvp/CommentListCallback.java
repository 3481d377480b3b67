/*
 * Adapts the xUtils callback of a comment-list request to a CommentCallback. A parsed result
 * passes its item list on, and any error becomes the localized data-error message.
 */
package com.eldero.android.product.base.comment.mvp;

import com.norlario.android.utilslibrary.AppContextHolder;
import com.eldero.android.product.R;

import org.xutils.common.Callback;

/**
 * 加载评论列表
 */
class CommentListCallback implements Callback.CommonCallback<CommentListResult> {
    final CommentModel model;
    final CommentCallback callback;

    CommentListCallback(CommentModel model, CommentCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onSuccess(CommentListResult commentListResult) {
        callback.onSuccess(commentListResult.getInfolist());
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // The error details are dropped. The callback always receives the same resource string,
        // read through the application context.
        String message = AppContextHolder.getAppContext().getResources().getString(R.string.data_error);
        callback.onFailure(message);
    }

    /**
     * Cancellation and completion report nothing to the callback.
     */
    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
