/*
 * Resource callback that, once a channel fetch succeeds, ignores the returned list and has the
 * presenter load that channel's stored resources with the same channel and category ids; errors
 * are dropped.
 */
package com.eldero.android.product.base.column.mvp;

import java.util.List;

class CateColumnsCallback implements ResourceCallback {
    final ColumnPresenter2 presenter;
    final String channelId;
    final String categoryId;

    CateColumnsCallback(ColumnPresenter2 presenter, String channelId, String categoryId) {
        this.presenter = presenter;
        this.channelId = channelId;
        this.categoryId = categoryId;
    }

    @Override
    public void onSuccess(List<ColumnEntity.ResourceEntity> list) {
        presenter.loadColumnList(this.channelId, this.categoryId);
    }

    @Override
    public void onError(String message) {
    }
}
