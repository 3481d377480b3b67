package com.eldero.android.product.application.xian.banshi.mvp;

import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.List;

/**
 * Routes the area list to showArea. Like onError, onAreaList skips the reply
 * when the view has been detached.
 */
class AreaListViewCallback implements BanshiCallback {

    final BanshiPresenterImpl presenter;

    AreaListViewCallback(BanshiPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAreaList(List<AreaEntity> infoList) {
        if (presenter.view != null) {
            ((BanshiView) presenter.view).showArea(infoList);
        }
    }

    @Override
    public void onInfoList(List<InfoListEntity.InfoEntity> infoList) {
        // not used
    }

    @Override
    public void onError(String error) {
        if (presenter.view != null) {
            ((BanshiView) presenter.view).showRefreshError();
        }
    }

    @Override
    public void onCountChanged(String count) {
        // not used
    }
}
