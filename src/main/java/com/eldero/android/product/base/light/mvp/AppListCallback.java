/*
 * Forwards the category list fetched by LightPresenterImpl.loadAppColumns to the light view's
 * showAppList, the same view method that AppColumnCallback feeds. An error message is dropped
 * without any view call.
 */
package com.eldero.android.product.base.light.mvp;

import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.column.mvp.ResourceCallback;

import java.util.List;

class AppListCallback implements ResourceCallback {

    final LightPresenterImpl presenter;

    AppListCallback(LightPresenterImpl p) {
        presenter = p;
    }

    @Override
    public void onSuccess(List<ColumnEntity.ResourceEntity> list) {
        ((LightView) presenter.view).showAppList(list);
    }

    @Override
    public void onError(String msg) {

    }
}
