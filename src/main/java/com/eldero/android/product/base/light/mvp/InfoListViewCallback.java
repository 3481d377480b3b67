/*
 * Passes an info list loaded by LightPresenterImpl.loadInfoList to the light view, and on error
 * hands the view a null list. The new-count and single-item notices cause no view call.
 */
package com.eldero.android.product.base.light.mvp;

import com.eldero.android.product.base.infolist.mvp.InfoListCallback;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.List;

class InfoListViewCallback implements InfoListCallback {

    final LightPresenterImpl presenter;

    InfoListViewCallback(LightPresenterImpl p) {
        presenter = p;
    }

    @Override
    public void onListLoaded(List<InfoListEntity.InfoEntity> list) {
        // Skips the update when the presenter holds no view, so a reply that arrives without one
        // is dropped.
        if (presenter.view != null) {
            ((LightView) presenter.view).showInfoList(list);
        }
    }

    @Override
    public void onError(String msg) {
        // showInfoList must accept null, which marks the failed load.
        if (presenter.view != null) {
            ((LightView) presenter.view).showInfoList(null);
        }
    }

    @Override
    public void showNewCount(final String count) {

    }

    @Override
    public void onInfoLoaded(InfoListEntity.InfoEntity first) {

    }
}
