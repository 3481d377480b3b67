/*
 * Lists the updates the comment presenter pushes to the screen: refresh and paging results,
 * failures, a praised row and a finished submit.
 */
package com.eldero.android.product.base.comment.mvp;

import com.eldero.android.platform.base.BaseView;

import java.util.List;

public interface CommentView extends BaseView {
    void showRefreshList(List<CommentListResult.CommentItem> list);
    void showRefreshNoData(String message);

    void showMoreList(List<CommentListResult.CommentItem> list);
    void showMoreNoData(String message);

    void showFailedToast(String message);

    //评论点赞成功后，刷新页面,position点赞的评论item的位置
    void refreshParise(int position);

    /**
     * The flag is true when the comment was published at once, and false when it awaits review.
     */
    void refreshComment(String msg, boolean b);
}
