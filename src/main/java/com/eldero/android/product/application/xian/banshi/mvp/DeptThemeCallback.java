/*
 * Callback for scene-list requests that, like DeptThemeAltCallback, shows the area-list reply
 * through showDeptThemeList with the captured theme name and reports errors with showRefreshError;
 * info and count events are ignored.
 */
package com.eldero.android.product.application.xian.banshi.mvp;

import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.List;

class DeptThemeCallback implements BanshiCallback {

    final BanshiPresenterImpl presenter;
    /**
     * Theme name captured when the request is made and handed back to the view with the reply.
     */
    final String themeName;

    DeptThemeCallback(BanshiPresenterImpl presenter, String themeName) {
        this.presenter = presenter;
        this.themeName = themeName;
    }

    @Override
    public void onAreaList(List<AreaEntity> infoList) {
        ((BanshiView) presenter.view).showDeptThemeList(infoList, themeName);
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
