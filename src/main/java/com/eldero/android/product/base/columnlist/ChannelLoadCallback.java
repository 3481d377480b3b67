/*
 * Receives a channel's columns and fans out: the view shows them first, then the presenter starts
 * the banner and content requests for the same list.
 */
package com.eldero.android.product.base.columnlist;

import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.column.mvp.ResourceCallback;

import java.util.List;

/**
 * 加载频道栏目
 */
class ChannelLoadCallback implements ResourceCallback {

    final ColumnListPresenterImpl presenter;

    ChannelLoadCallback(ColumnListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<ColumnEntity.ResourceEntity> list) {
        presenter.view.showColumns(list);
        presenter.loadRemoteBanner(list);
        presenter.loadRemoteList(list);
    }

    @Override
    public void onError(String msg) {
        // A failed channel request reports through the same refresh-error path as the later
        // requests.
        presenter.view.showRefreshError();
    }
}
