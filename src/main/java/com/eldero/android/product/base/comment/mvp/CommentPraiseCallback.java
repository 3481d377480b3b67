/*
 * Turns the result of one praise request into view updates for the comment at a fixed row
 * position. Success asks the view to refresh that row, and failure shows the error text.
 */
package com.eldero.android.product.base.comment.mvp;

import com.eldero.android.product.base.praise.PraiseInfo;
import com.eldero.android.product.base.praise.PraiseListener;

/**
 * 评论点赞
 */

class CommentPraiseCallback implements PraiseListener {
    final CommentPresenterImpl presenter;
    final int position;

    CommentPraiseCallback(CommentPresenterImpl presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    /**
     * Loaded praise info is not used by this callback.
     */
    @Override
    public void onInfoLoaded(PraiseInfo praiseInfo) {

    }

    @Override
    public void onPraiseSuccess() {
        presenter.view.refreshParise(position);
    }

    @Override
    public void onPraiseFailed(String errorMessage) {
        presenter.view.showFailedToast(errorMessage);
    }
}
