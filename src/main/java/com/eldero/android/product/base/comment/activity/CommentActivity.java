/*
 * Screen listing the comments on one resource, launched by intent with a title id, resource id and
 * type. It asks the presenter for the first page when it starts and on pull to refresh, and for
 * the next page, keyed by the last shown comment's id, when the list scrolls to its end. The
 * presenter answers through the CommentView methods, which fill the adapter, end the refresh or
 * load-more states and toggle the empty view. Praising and writing comments also go through the
 * presenter, and a successful post can trigger a full reload.
 */
package com.eldero.android.product.base.comment.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.base.BaseActivity;
import com.eldero.android.platform.widget.SingleLayoutListView;
import com.eldero.android.product.R;
import com.eldero.android.product.base.comment.adapter.CommentAdapter;
import com.eldero.android.product.base.comment.mvp.CommentListResult;
import com.eldero.android.product.base.comment.mvp.CommentPresenter;
import com.eldero.android.product.base.comment.mvp.CommentPresenterImpl;
import com.eldero.android.product.base.comment.mvp.CommentView;
import com.eldero.android.product.view.CommentDialog;
import com.eldero.android.product.view.TopToolBar;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class CommentActivity extends BaseActivity<CommentPresenter> implements CommentView {
    @ViewInject(R.id.top_toolbar)
    private TopToolBar toolbar;

    @ViewInject(R.id.comment_list)
    private SingleLayoutListView commentList;

    @ViewInject(R.id.comment_progressbar)
    private ProgressBar progressBar;

    @ViewInject(R.id.comment_nodata)
    private View noDataView;

    private CommentAdapter adapter;
    private String titleId = "";
    private String resourceId = "";
    private String ctype = "";
    private CommentDialog inputDialog;

    /**
     * The three extra keys written here must match the ones initData reads back.
     */
    public static void intent(Activity activity, String titleId, String resourceId, String ctype) {
        Intent intent = new Intent();
        intent.putExtra("TITLE_ID", titleId);
        intent.putExtra("RESOURCE_ID", resourceId);
        intent.putExtra("CTYPE", ctype);
        intent.setClass(activity, CommentActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.comment_infolist;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Without an intent the ids stay ""; with one, any missing extra becomes null, and that
        // null is passed to the presenter.
        if (intent != null) {
            titleId = intent.getStringExtra("TITLE_ID");
            resourceId = intent.getStringExtra("RESOURCE_ID");
            ctype = intent.getStringExtra("CTYPE");
        }
        presenter.refreshComments(titleId, resourceId, ctype);
    }

    @Override
    protected void initView() {
        // Paging is turned on here; the load listener below decides what each page request sends.
        commentList.setCanLoadMore(true);
        commentList.setAutoLoadMore(true);
        commentList.setCanRefresh(true);
        adapter = new CommentAdapter(this);
        commentList.setAdapter(adapter);
        commentList.setOnRefreshListener(() -> presenter.refreshComments(titleId, resourceId, ctype));
        commentList.setOnLoadListener(() -> {
            // With nothing listed there is no last comment id to page from, so the load-more state
            // is just ended.
            if (adapter.getItems().size() > 0) {
                int count = adapter.getCount();
                // The last adapter item's comment id tells the presenter where the next page
                // begins; e.g. with 20 items it is item 19's id.
                String commentId = adapter.getItems().get(count - 1).getCommentId();
                presenter.loadMoreComments(titleId, resourceId, commentId, ctype);
            } else {
                commentList.onLoadMoreComplete();
            }
        });
        adapter.setOnPraiseClickListener((commentId, position, isPraised) -> {
            // An already-praised comment only shows a toast; otherwise the presenter gets the
            // comment id and row position so refreshParise can mark that row.
            if (isPraised) {
                ToastUtils.showToast(R.string.parise_already);
            } else {
                presenter.praiseComment(commentId, "", 3, position);
            }
        });
        toolbar.setOnLeftClickListener(this::onBackPressed);
    }

    @Override
    public void setPresenter() {
        presenter = new CommentPresenterImpl();
    }

    @Override
    public void showRefreshList(List<CommentListResult.CommentItem> list) {
        // Replaces all items, then reuses showRefreshNoData with an empty message to stop the
        // refresh and update the empty view without a toast.
        adapter.setItems(list);
        showRefreshNoData("");
    }

    @Override
    public void showMoreList(List<CommentListResult.CommentItem> list) {
        // Clears any earlier failed state so further load-more requests can run.
        commentList.setLoadFailed(false);
        commentList.onLoadMoreComplete();
        adapter.addItems(list);
    }

    @Override
    public void refreshParise(int position) {
        adapter.markPraised(position);
    }

    @Override
    public void refreshComment(String message, boolean reload) {
        // The dialog is kept in a field so a submit result can close it here; the message is
        // always shown and reload refetches the first page.
        if (inputDialog != null) {
            inputDialog.dismiss();
        }
        ToastUtils.showToast(message);
        if (reload) {
            presenter.refreshComments(titleId, resourceId, ctype);
        }
    }

    @Override
    public void showMoreNoData(String message) {
        // The message is not shown; the list is only put into its failed load-more state.
        commentList.setLoadFailed(true);
        commentList.onLoadMoreComplete();
    }

    @Override
    public void showFailedToast(String message) {
        if (inputDialog != null) {
            inputDialog.dismiss();
        }
        ToastUtils.showToast(message);
    }

    @Override
    public void showRefreshNoData(String message) {
        progressBar.setVisibility(View.GONE);
        commentList.onRefreshComplete();
        if (message != null && !"".equals(message)) {
            ToastUtils.showToast(message);
        }
        progressBar.setVisibility(View.GONE);
        // The empty view follows the adapter: visible only when it holds no items.
        if (adapter.getItems().size() > 0) {
            noDataView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    public void writeOnClick(View view) {
        // Each call creates a new dialog and replaces the field, so later callbacks close the
        // latest one.
        inputDialog = new CommentDialog(this);
        inputDialog.show();
        inputDialog.setOnSubmitListener(content -> {
            // Two checks give two messages: "" shows comment_toast_one, while whitespace only,
            // such as "  ", trims to "" and shows comment_toast_two; only the trimmed text is
            // submitted.
            if (!"".equals(content)) {
                content = content.trim();
                if (!"".equals(content)) {
                    presenter.submitComment(titleId, resourceId, content, "", ctype);
                } else {
                    ToastUtils.showToast(R.string.comment_toast_two);
                }
            } else {
                ToastUtils.showToast(R.string.comment_toast_one);
            }
        });
    }
}
