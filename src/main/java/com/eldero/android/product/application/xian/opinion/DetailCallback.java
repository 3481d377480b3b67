/*
 * Passes a single loaded opinion item to the view's showDetail and a failure message to
 * toastFailed, skipping both when the presenter's view is null. List and submit-success events are
 * ignored.
 */
package com.eldero.android.product.application.xian.opinion;

import java.util.List;

class DetailCallback implements OpinionCallback {

    final OpinionPresenter presenter;

    DetailCallback(OpinionPresenter presenter){
        this.presenter=presenter;
    }

    @Override
    public void onListLoaded(List<OpinionItem> infos) {

    }

    @Override
    public void onItemLoaded(OpinionItem info) {
        if (presenter.view != null) {
            ((OpinionView)presenter.view).showDetail(info);
        }
    }

    @Override
    public void onSucceeded(String id) {

    }

    @Override
    public void onFailed(String error) {
        if (presenter.view != null) {
            ((OpinionView)presenter.view).toastFailed(error);
        }
    }
}
