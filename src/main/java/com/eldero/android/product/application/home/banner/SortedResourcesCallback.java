package com.eldero.android.product.application.home.banner;

import com.eldero.android.product.base.column.mvp.ColumnCallback;
import com.eldero.android.product.base.column.mvp.ColumnEntity;

import java.util.List;

/**
 * Cached sections of a column; an empty cache leaves the view to the server's answer.
 */
class SortedResourcesCallback implements ColumnCallback {

    final HomePresenter presenter;

    SortedResourcesCallback(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<ColumnEntity.ResourceEntity> list) {
        // Null and empty both count as no cache, and the view is told of neither.
        if (presenter.view != null && list != null && list.size() > 0) {
            ((ColumnListView) presenter.view).showColumnList(list);
        }
    }

    @Override
    public void onEmpty() {
    }
}
