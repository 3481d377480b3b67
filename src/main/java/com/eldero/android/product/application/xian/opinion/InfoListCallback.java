/*
 * Forwards an info list from a BanshiCallback request to the opinion view's showRefreshList, and
 * reports an error through showMoreError. Count and area events do nothing. Both view calls are
 * skipped when the presenter's view is null at the moment the response arrives.
 */
package com.eldero.android.product.application.xian.opinion;

import com.eldero.android.product.application.xian.banshi.mvp.AreaEntity;
import com.eldero.android.product.application.xian.banshi.mvp.BanshiCallback;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.List;

class InfoListCallback implements BanshiCallback {
    final OpinionPresenter presenter;

    InfoListCallback(OpinionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onInfoList(List<InfoListEntity.InfoEntity> infos) {
        if (presenter.view != null) {
            ((OpinionView) presenter.view).showRefreshList(infos);
        }
    }

    @Override
    public void onCountChanged(String num) {
    }

    @Override
    public void onAreaList(List<AreaEntity> areas) {
    }

    @Override
    public void onError(String error) {
        if (presenter.view != null) {
            ((OpinionView) presenter.view).showMoreError();
        }
    }
}
