/*
 * Ends the column chain that loadColumnList or refreshColumns starts. A loaded list goes to
 * showColumnList, and an empty result goes to showColumnListerror.
 */
package com.eldero.android.product.base.light.mvp;

import com.eldero.android.product.base.column.mvp.ColumnCallback;
import com.eldero.android.product.base.column.mvp.ColumnEntity;

import java.util.List;

class ColumnListViewCallback implements ColumnCallback {

    final LightPresenterImpl presenter;

    ColumnListViewCallback(LightPresenterImpl p) {
        presenter = p;
    }

    /**
     * Requires presenter.view to be a non-null LightView when the reply arrives, because the cast
     * and the call run on it directly.
     */
    @Override
    public void onSuccess(List<ColumnEntity.ResourceEntity> list) {
        ((LightView) presenter.view).showColumnList(list);
    }

    @Override
    public void onEmpty() {
        ((LightView) presenter.view).showColumnListerror();
    }
}
