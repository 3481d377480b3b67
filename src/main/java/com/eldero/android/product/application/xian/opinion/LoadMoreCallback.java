/*
 * Handles a load-more page. A loaded list goes to the view's showMore and a failure goes to
 * showMoreError, each guarded by a null check on the presenter's view. Item and submit events are
 * ignored.
 */
package com.eldero.android.product.application.xian.opinion;

import java.util.List;

class LoadMoreCallback implements OpinionCallback {

   final OpinionPresenter presenter;

    LoadMoreCallback(OpinionPresenter presenter){
        this.presenter=presenter;
    }

    @Override
    public void onListLoaded(List<OpinionItem> infos) {
        if (presenter.view != null) {
            ((OpinionView) presenter.view).showMore(infos);
        }
    }

    @Override
    public void onItemLoaded(OpinionItem info) {
    }

    @Override
    public void onSucceeded(String id) {

    }

    @Override
    public void onFailed(String error) {
        if (presenter.view != null) {
            ((OpinionView) presenter.view).showMoreError();
        }
    }
}
