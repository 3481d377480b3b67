/*
 * Chains a column refresh into a reload. Once fetchCates succeeds for an id, the returned list is
 * ignored and loadColumnList is asked for that same id, and its result reaches the view.
 */
package com.eldero.android.product.base.light.mvp;

import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.column.mvp.ResourceCallback;

import java.util.List;

class ColumnRefreshCallback implements ResourceCallback {

    final LightPresenterImpl presenter;
    /**
     * Kept so that the reload targets the id the refresh was started with.
     */
    final String columnId;

    ColumnRefreshCallback(LightPresenterImpl p, String cateid) {
        presenter = p;
        columnId = cateid;
    }

    @Override
    public void onSuccess(List<ColumnEntity.ResourceEntity> list) {
        presenter.loadColumnList(columnId);
    }

    @Override
    public void onError(String msg) {

    }
}
