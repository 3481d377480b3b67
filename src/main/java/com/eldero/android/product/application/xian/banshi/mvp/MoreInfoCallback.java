/*
 * Callback for load-more requests: items are passed to showMoreInfoList tagged with the list key
 * given at request time, errors go to showMoreError, and area and count events are ignored.
 */
package com.eldero.android.product.application.xian.banshi.mvp;

import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.List;

class MoreInfoCallback implements BanshiCallback {

    final BanshiPresenterImpl presenter;
    /**
     * Echoed back to the view with the items, so the view receives the same key the request was
     * made with.
     */
    final String listKey;

    MoreInfoCallback(BanshiPresenterImpl presenter, String listKey) {
        this.presenter = presenter;
        this.listKey = listKey;
    }

    @Override
    public void onAreaList(List<AreaEntity> infoList) {
        // not used
    }

    @Override
    public void onInfoList(List<InfoListEntity.InfoEntity> infoList) {
        if (presenter.view != null) {
            ((BanshiView) presenter.view).showMoreInfoList(infoList, listKey);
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
