/*
 * Receives a column resource list and hands it to the light view's app list.
 * LightPresenterImpl.loadAppList passes this callback to findCateResources. An empty result
 * produces no view call.
 */
package com.eldero.android.product.base.light.mvp;

import com.eldero.android.product.base.column.mvp.ColumnCallback;
import com.eldero.android.product.base.column.mvp.ColumnEntity;

import java.util.List;

class AppColumnCallback implements ColumnCallback {

    final LightPresenterImpl presenter;

    AppColumnCallback(LightPresenterImpl p) {
        presenter = p;
    }

    /**
     * Requires presenter.view to be a non-null LightView when the reply arrives, because the cast
     * and the call run on it directly.
     */
    @Override
    public void onSuccess(List<ColumnEntity.ResourceEntity> list) {
        ((LightView) presenter.view).showAppList(list);
    }

    @Override
    public void onEmpty() {

    }

}
