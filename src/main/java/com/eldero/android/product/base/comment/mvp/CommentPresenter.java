/*
 * Declares the actions the comment screen can trigger: refreshing or paging the list, posting a
 * comment, and praising a comment.
 */
package com.eldero.android.product.base.comment.mvp;

import com.eldero.android.platform.base.Presenter;

public interface CommentPresenter extends Presenter<CommentView> {
    //刷新评论列表
    void refreshComments(String titleId, String resourceId, String autoinfo);

    //加载更多评论列表
    void loadMoreComments(String titleId, String resourceId, String jsondata, String autoinfo);

    //提交评论
    void submitComment(String titleId, String resourceId, String content, String autoinfo, String flag);

    /**
     * The implementation sends the second argument to the praise repository as a resource id, and
     * the first int as a comment type.
     */
    void praiseComment(String commentId, String commentType, int transCommentType, int position);

}
