/*
 * Delivers a refreshed page. A loaded list goes to the view's showRefresh and a failure goes to
 * showRefreshError. Both are skipped when the presenter's view is null, and item and submit events
 * are ignored.
 */
package com.eldero.android.product.application.xian.opinion;

import java.util.List;

class RefreshCallback implements OpinionCallback {

    final  OpinionPresenter presenter;

    RefreshCallback(OpinionPresenter presenter){
        this.presenter=presenter;
    }

    @Override
    public void onListLoaded(List<OpinionItem> infos) {
        if (presenter.view != null) {
            ((OpinionView) presenter.view).showRefresh(infos);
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
            ((OpinionView) presenter.view).showRefreshError();
        }

    }
}
