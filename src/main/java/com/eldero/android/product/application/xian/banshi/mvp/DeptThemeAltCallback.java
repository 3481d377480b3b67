/*
 * Callback for department-theme requests: the area-list reply is shown with showDeptThemeList
 * together with the theme name fixed at construction, and an error shows the refresh error. Its
 * shown behavior matches DeptThemeCallback.
 */
package com.eldero.android.product.application.xian.banshi.mvp;

import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.List;

class DeptThemeAltCallback implements BanshiCallback {

    final BanshiPresenterImpl presenter;
    /**
     * Passed unchanged to the view with each reply.
     */
    final String themeName;

    DeptThemeAltCallback(BanshiPresenterImpl presenter, String themeName) {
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
