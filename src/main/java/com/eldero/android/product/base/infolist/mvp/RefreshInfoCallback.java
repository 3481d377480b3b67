/*
 * Sends results of InfoListPresenterImpl.loadMoreList to the view. The isBanner flag captured at
 * request time picks the banner or the refresh list, and the new-count and error events go to the
 * top message and refresh-error methods. Every call is skipped when the presenter has no view.
 */
package com.eldero.android.product.base.infolist.mvp;

import java.util.List;

class RefreshInfoCallback implements InfoListCallback {
    final InfoListPresenterImpl presenter;
    final boolean isBanner;

    RefreshInfoCallback(InfoListPresenterImpl presenter, boolean isBanner) {
        this.presenter = presenter;
        this.isBanner = isBanner;
    }


    @Override
    public void onListLoaded(List<InfoListEntity.InfoEntity> entityList) {
        if (presenter.view != null) {
            // The same response type fills either the banner or the main list, chosen by the flag
            // fixed when this callback was created.
            if (isBanner) {
                ((InfoListView) presenter.view).showBannerList(entityList);
            } else {
                ((InfoListView) presenter.view).showRefreshList(entityList);
            }

        }
    }

    @Override
    public void onInfoLoaded(InfoListEntity.InfoEntity info) {

    }

    @Override
    public void showNewCount(String count) {
        // Builds the notice text around the raw count string, e.g. "5" yields "有5条数据更新".
        if (presenter.view != null) {
            ((InfoListView) presenter.view).showTopMessage("有" + count + "条数据更新");
        }
    }

    @Override
    public void onError(String message) {
        if (presenter.view != null) {
            ((InfoListView) presenter.view).showRefreshError();
        }
    }
}
