/*
 * Column callback that always passes the rows it receives to the view's column list; onEmpty does
 * nothing, so the view keeps what it showed.
 */
package com.eldero.android.product.base.column.mvp;

import java.util.List;

class ColumnDisplayCallback implements ColumnCallback {
    final ColumnPresenter2 presenter;

    ColumnDisplayCallback(ColumnPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<ColumnEntity.ResourceEntity> list) {
        ((ColumnView) this.presenter.view).showColumnList(list);
    }

    @Override
    public void onEmpty() {
    }
}
