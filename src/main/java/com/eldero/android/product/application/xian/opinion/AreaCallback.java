/*
 * Routes the results of a BanshiCallback request to the opinion screen. A received area list goes
 * to showArea and an error goes to showRefreshError, each only while the presenter's view is
 * non-null. Count changes and info lists are ignored.
 */
package com.eldero.android.product.application.xian.opinion;

import com.eldero.android.product.application.xian.banshi.mvp.AreaEntity;
import com.eldero.android.product.application.xian.banshi.mvp.BanshiCallback;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.List;

class AreaCallback implements BanshiCallback {
    final OpinionPresenter presenter;

    AreaCallback(OpinionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(String error) {
        if (presenter.view != null) {
            ((OpinionView) presenter.view).showRefreshError();
        }
    }

    @Override
    public void onCountChanged(String num) {

    }

    @Override
    public void onInfoList(List<InfoListEntity.InfoEntity> infos) {
    }

    @Override
    public void onAreaList(List<AreaEntity> areas) {
        if (presenter.view != null) {
            ((OpinionView) presenter.view).showArea(areas);
        }
    }
}
