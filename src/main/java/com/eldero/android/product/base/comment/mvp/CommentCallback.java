/*
 * Receives results from the comment model: a submit's audit flag, the loaded comments, or a
 * failure message.
 */
package com.eldero.android.product.base.comment.mvp;

import java.util.List;

public interface CommentCallback {
    void onSubmitSuccess(String isAuto);

    void onSuccess(List<CommentListResult.CommentItem> commentListItems);

    void onFailure(String msg);
}
