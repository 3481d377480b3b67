/*
 * Callback for refresh requests: items go to showRefreshList with the list key captured at
 * construction, while errors, like those of load-more, are shown with showMoreError. Area and
 * count events are ignored.
 */
package com.eldero.android.product.application.xian.banshi.mvp;

import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.List;

class RefreshListCallback implements BanshiCallback {

    final BanshiPresenterImpl presenter;
    final String listKey;

    RefreshListCallback(BanshiPresenterImpl presenter, String listKey) {
        this.presenter = presenter;
        this.listKey = listKey;
    }

    @Override
    public void onAreaList(List<AreaEntity> infoList) {
        // not used
    }

    @Override
    public void onInfoList(List<InfoListEntity.InfoEntity> infoList) {
        // Replies that arrive after the view is detached are dropped.
        if (presenter.view != null) {
            ((BanshiView) presenter.view).showRefreshList(infoList, listKey);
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
