/*
 * Receives a section's apps from the server and passes them to the presenter's view. A failed
 * request changes nothing on screen.
 */
package com.eldero.android.product.application.home.banner;

import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.column.mvp.ResourceCallback;

import java.util.List;

/**
 * Apps of a section from the server; a failed request leaves the cached ones shown.
 */
class CateListCallback implements ResourceCallback {

    final HomePresenter presenter;
    final String id;
    final int bannerCount;

    CateListCallback(HomePresenter presenter, String id, int bannerCount) {
        this.presenter = presenter;
        this.id = id;
        this.bannerCount = bannerCount;
    }

    @Override
    public void onSuccess(List<ColumnEntity.ResourceEntity> list) {
        // With no view attached there is nowhere to show the list, so it is dropped. The cast
        // assumes the attached view is a ColumnListView.
        if (presenter.view != null) {
            ((ColumnListView) presenter.view).showAppList(list);
        }
    }

    @Override
    public void onError(String msg) {
    }
}
