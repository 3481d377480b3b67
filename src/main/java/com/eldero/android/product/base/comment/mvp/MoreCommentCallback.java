/*
 * Routes a paging result to the view. The items go to showMoreList as received, even when null or
 * empty, and failures go to showMoreNoData.
 */
package com.eldero.android.product.base.comment.mvp;

import java.util.List;

/**
 * 加载更多评论列表
 */
class MoreCommentCallback implements CommentCallback {
    final CommentPresenterImpl presenter;

    MoreCommentCallback(CommentPresenterImpl presenter) {
        this.presenter = presenter;
    }

    /**
     * Submit results never arrive through this callback.
     */
    @Override
    public void onSubmitSuccess(String isAuto) {

    }

    @Override
    public void onSuccess(List<CommentListResult.CommentItem> commentListItems) {
        presenter.view.showMoreList(commentListItems);
    }

    @Override
    public void onFailure(String msg) {
        presenter.view.showMoreNoData(msg);
    }
}
