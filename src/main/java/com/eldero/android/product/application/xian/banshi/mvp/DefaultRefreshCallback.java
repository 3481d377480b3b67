/*
 * Callback for search requests: item lists go to showRefreshList with an empty key, failures go to
 * showMoreError, and area and count events are ignored.
 */
package com.eldero.android.product.application.xian.banshi.mvp;

import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.List;

class DefaultRefreshCallback implements BanshiCallback {

    final BanshiPresenterImpl presenter;

    DefaultRefreshCallback(BanshiPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAreaList(List<AreaEntity> infoList) {
        // not used
    }

    @Override
    public void onInfoList(List<InfoListEntity.InfoEntity> infoList) {
        // A null view means it has been detached, so the reply is dropped.
        if (presenter.view != null) {
            ((BanshiView) presenter.view).showRefreshList(infoList, "");
        }
    }

    @Override
    public void onError(String error) {
        if (presenter.view != null) {
            ((BanshiView) presenter.view).showMoreError();
        }
    }

    @Override
    public void onCountChanged(String count) {
        // not used
    }
}
