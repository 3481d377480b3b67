/*
 * Sends results of InfoListPresenterImpl.requestInfoList to the view as more-items or a
 * more-error. The presenter's view is read at call time and skipped when absent; the single-info
 * and new-count events are ignored.
 */
package com.eldero.android.product.base.infolist.mvp;

import java.util.List;

class MoreInfoCallback implements InfoListCallback {
    final InfoListPresenterImpl presenter;

    MoreInfoCallback(InfoListPresenterImpl presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onListLoaded(List<InfoListEntity.InfoEntity> entityList) {
        // The view is checked on each callback, not at request time, because it may have been
        // detached since the request was made.
        if (presenter.view != null) {
            ((InfoListView) presenter.view).showMoreInfoList(entityList);
        }
    }

    @Override
    public void onInfoLoaded(InfoListEntity.InfoEntity info) {

    }

    @Override
    public void showNewCount(String count) {

    }

    @Override
    public void onError(String message) {
        if (presenter.view != null) {
            ((InfoListView) presenter.view).showMoreError();
        }
    }
}
