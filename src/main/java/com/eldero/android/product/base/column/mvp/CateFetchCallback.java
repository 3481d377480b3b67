/*
 * Resource callback that, on a successful category fetch, ignores the list and asks the presenter
 * for that category's stored rows, passing the category id as both category and parent id.
 */
package com.eldero.android.product.base.column.mvp;

import java.util.List;

class CateFetchCallback implements ResourceCallback {
    final ColumnPresenter2 presenter;
    final String categoryId;

    CateFetchCallback(ColumnPresenter2 presenter, String categoryId) {
        this.presenter = presenter;
        this.categoryId = categoryId;
    }

    @Override
    public void onSuccess(List<ColumnEntity.ResourceEntity> list) {
        this.presenter.loadCates(this.categoryId, this.categoryId);
    }

    @Override
    public void onError(String message) {
    }
}
