/*
 * Callback for item-detail requests: the returned items are shown with showSceneList, errors with
 * showMoreError, and area and count events are ignored.
 */
package com.eldero.android.product.application.xian.banshi.mvp;

import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.List;

class SceneListCallback implements BanshiCallback {

    final BanshiPresenterImpl presenter;

    SceneListCallback(BanshiPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAreaList(List<AreaEntity> infoList) {
        // not used
    }

    @Override
    public void onInfoList(List<InfoListEntity.InfoEntity> infoList) {
        // Skips the reply when no view is attached, so the cast below never sees null.
        if (presenter.view != null) {
            ((BanshiView) presenter.view).showSceneList(infoList);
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
