/*
 * Local counterpart of ChannelLoadCallback: it shows the columns, then fills the banner and list
 * from the database through the presenter. An empty result is ignored.
 */
package com.eldero.android.product.base.columnlist;

import com.eldero.android.product.base.column.mvp.ColumnCallback;
import com.eldero.android.product.base.column.mvp.ColumnEntity;

import java.util.List;

class ColumnLoadCallback implements ColumnCallback {

    final ColumnListPresenterImpl presenter;

    ColumnLoadCallback(ColumnListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<ColumnEntity.ResourceEntity> list) {
        presenter.view.showColumns(list);
        presenter.loadLocalBanner(list);
        presenter.loadLocalList(list);
    }

    @Override
    public void onEmpty() {

    }
}
