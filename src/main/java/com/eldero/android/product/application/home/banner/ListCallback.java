/*
 * Passes an info list from BanshiModel to the presenter's ColumnListView. The banner flag picks
 * between the banner list and the refresh list.
 */
package com.eldero.android.product.application.home.banner;

import com.eldero.android.product.application.xian.banshi.mvp.AreaEntity;
import com.eldero.android.product.application.xian.banshi.mvp.BanshiCallback;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.List;

class ListCallback implements BanshiCallback{

    final HomePresenter presenter;
    /**
     * Set per request by loadBannerList.
     */
    final boolean banner;

    ListCallback(HomePresenter presenter, boolean banner) {
        this.presenter = presenter;
        this.banner = banner;
    }

    @Override
    public void onInfoList(List<InfoListEntity.InfoEntity> infoEntities) {
        // When the view is null, the result is dropped.
        if (presenter.view != null) {
            if (banner) {
                ((ColumnListView)presenter.view).showBannerList(infoEntities);
            } else {
                ((ColumnListView)presenter.view).showRefreshList(infoEntities);
            }
        }
    }

    /**
     * Areas, count changes and errors are ignored, so a failed request leaves the view as it was.
     */
    @Override
    public void onAreaList(List<AreaEntity> areas) {

    }

    @Override
    public void onCountChanged(String countChanged) {

    }

    @Override
    public void onError(String error) {

    }
}
