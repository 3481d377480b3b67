/*
 * Receives praise-info results for the photo browser presenter and passes the comment count to its
 * view; praise success and failure events are received but do nothing.
 */
package com.eldero.android.product.base.photobrowse.mvp;

import com.eldero.android.product.base.praise.PraiseInfo;
import com.eldero.android.product.base.praise.PraiseListener;

class CommentCountForwarder implements PraiseListener {
    final PhotoBrowsePresenter presenter;
    CommentCountForwarder(PhotoBrowsePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onInfoLoaded(PraiseInfo info) {
        String commentNum = info.getCommentnum();
        // A count of null, "" or "0" leads to no view call at all.
        if (commentNum != null && !"".equals(commentNum) && !"0".equals(commentNum)) {
            presenter.view.showCommentNum(info.getCommentnum());
        }
    }

    @Override
    public void onPraiseSuccess() {}

    @Override
    public void onPraiseFailed(String message) {}
}
