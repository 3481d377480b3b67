/*
 * Connects the comment view to three sources: CommentModel for list and submit requests, UserModel
 * for the stored login, and PraiseRepository for praise. Each call creates its own callback object
 * holding this presenter. That callback later pushes the result to the presenter's view.
 */
package com.eldero.android.product.base.comment.mvp;

import com.eldero.android.platform.base.BasePresenter;
import com.eldero.android.product.base.praise.PraiseRepository;
import com.eldero.android.product.base.user.mvp.UserInfoEntity;
import com.eldero.android.product.base.user.mvp.UserModel;

public class CommentPresenterImpl extends BasePresenter<CommentView> implements CommentPresenter {
    private CommentModel commentModel = new CommentModel();
    private UserModel userModel = new UserModel();
    private PraiseRepository praiseRepository = new PraiseRepository();


    @Override
    public void refreshComments(String titleid, String resourceid, String autoinfo) {
        // A refresh always requests with jsondata "0" and refresh flag 0. Paging instead passes
        // the caller's jsondata with flag 1.
        String jsondata = "0";
        commentModel.loadCommentList(titleid, resourceid, jsondata, autoinfo, 0, new RefreshCommentCallback(this));
    }

    @Override
    public void loadMoreComments(String titleid, String resourceid, String jsondata, String autoinfo) {

        commentModel.loadCommentList(titleid, resourceid, jsondata, autoinfo, 1, new MoreCommentCallback(this));
    }


    @Override
    public void submitComment(String titleid, String resourceid, String content, String autoinfo, String flag) {
        // Without a stored user, the comment is sent with an empty login id.
        UserInfoEntity entity = userModel.loadLocalUser();
        String loginid = "";
        if (entity != null) {
            loginid = entity.getLoginid();
        }
        commentModel.submitComment(titleid, resourceid, content, autoinfo, loginid, flag, new SubmitCommentCallback(this));
    }

    @Override
    public void praiseComment(String commentid, String resourceid, int commentType, int position) {
        // The row position travels with the callback so that a success refreshes the right row.
        praiseRepository.submitPraise(commentid, resourceid, commentType, new CommentPraiseCallback(this, position));
    }


}
