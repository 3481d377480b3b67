/*
 * Routes a refresh result to the view, and shows the list only when it has at least one item.
 */
package com.eldero.android.product.base.comment.mvp;

import java.util.List;

/**
 * 刷新评论列表
 */
class RefreshCommentCallback implements CommentCallback {
    final CommentPresenterImpl presenter;

    RefreshCommentCallback(CommentPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubmitSuccess(String isAuto) {

    }

    @Override
    public void onSuccess(List<CommentListResult.CommentItem> commentListItems) {
        // A null list, such as one from a failed parse, and an empty list both show the no-data
        // state with an empty message. Real failures pass their own text instead.
        if (commentListItems != null && commentListItems.size() > 0) {
            presenter.view.showRefreshList(commentListItems);
        } else {
            //为空
            presenter.view.showRefreshNoData("");
        }
    }

    @Override
    public void onFailure(String msg) {
        presenter.view.showRefreshNoData(msg);
    }
}
