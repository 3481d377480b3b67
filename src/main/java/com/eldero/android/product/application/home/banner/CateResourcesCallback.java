/*
 * Receives a section's apps from the local cache and passes them to the attached view. An empty
 * cache does nothing.
 */
package com.eldero.android.product.application.home.banner;

import com.eldero.android.product.base.column.mvp.ColumnCallback;
import com.eldero.android.product.base.column.mvp.ColumnEntity;

import java.util.List;

/**
 * Cached apps of a section.
 */
class CateResourcesCallback implements ColumnCallback {

    final HomePresenter presenter;
    final int page;

    CateResourcesCallback(HomePresenter presenter, int page) {
        this.presenter = presenter;
        this.page = page;
    }

    @Override
    public void onSuccess(List<ColumnEntity.ResourceEntity> list) {
        // A null view means the screen is gone, so the result is ignored.
        if (presenter.view != null) {
            ((ColumnListView) presenter.view).showAppList(list);
        }
    }

    @Override
    public void onEmpty() {
    }
}
