/*
 * Routes the result of a banner info request to the presenter's view. A loaded list goes to
 * showBannerList and any error goes to showRefreshError. The new-count and single-info callbacks
 * are ignored.
 */
package com.eldero.android.product.base.columnlist;

import com.eldero.android.product.base.infolist.mvp.InfoListCallback;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.List;

class BannerLoadCallback implements InfoListCallback {

    final ColumnListPresenterImpl presenter;

    BannerLoadCallback(ColumnListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onListLoaded(List<InfoListEntity.InfoEntity> list) {
        presenter.view.showBannerList(list);
    }

    @Override
    public void showNewCount(String s) {

    }

    @Override
    public void onInfoLoaded(InfoListEntity.InfoEntity infoEntity) {

    }

    @Override
    public void onError(String msg) {
        presenter.view.showRefreshError();
    }
}
