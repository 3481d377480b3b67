/*
 * Reports a finished comment submit to the view, choosing the message by whether the server
 * approved the comment automatically.
 */
package com.eldero.android.product.base.comment.mvp;

import java.util.List;

/**
 * 提交评论
 */
class SubmitCommentCallback implements CommentCallback {
    final CommentPresenterImpl presenter;

    SubmitCommentCallback(CommentPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubmitSuccess(String isAuto) {
        // Only "true" and "false" produce a message. Any other autoaudit value leaves the view
        // unchanged.
        if ("true".equals(isAuto)) {
            presenter.view.refreshComment("评论成功", true);
        } else if ("false".equals(isAuto)) {
            presenter.view.refreshComment("评论成功，待审核", false);
        }
    }

    /**
     * List results do not apply to submits.
     */
    @Override
    public void onSuccess(List<CommentListResult.CommentItem> commentListItems) {

    }

    @Override
    public void onFailure(String msg) {
        presenter.view.showFailedToast(msg);
    }
}
