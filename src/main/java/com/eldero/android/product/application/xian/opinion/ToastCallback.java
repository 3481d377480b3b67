/*
 * Reports the outcome of a feedback submission as view messages. Success passes its result string
 * to toastSuccessed and failure passes its error to toastFailed, each only if the presenter's view
 * is non-null. List and item events are ignored.
 */
package com.eldero.android.product.application.xian.opinion;

import java.util.List;

class ToastCallback implements OpinionCallback {
    final OpinionPresenter presenter;

    ToastCallback(OpinionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSucceeded(String result) {
        if (presenter.view != null) {
            ((OpinionView)presenter.view).toastSuccessed(result);
        }
    }

    @Override
    public void onListLoaded(List<OpinionItem> infos) {

    }

    @Override
    public void onItemLoaded(OpinionItem info) {

    }

    @Override
    public void onFailed(String error) {
        if (presenter.view != null) {
            ((OpinionView)presenter.view).toastFailed(error);
        }
    }
}
