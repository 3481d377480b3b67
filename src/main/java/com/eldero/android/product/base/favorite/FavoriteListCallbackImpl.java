/*
 * Forwards favorites query results to the presenter's view, showing the list when rows were found
 * and the empty view otherwise.
 */
package com.eldero.android.product.base.favorite;

import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.List;

class FavoriteListCallbackImpl implements FavoriteListCallback {
    /**
     * presenter.view is read at callback time, not captured when this object is built.
     */
    final FavoritePresenterImpl presenter;

    FavoriteListCallbackImpl(FavoritePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoaded(List<InfoListEntity.InfoEntity> result) {
        presenter.view.showList(result);
    }

    @Override
    public void onEmpty() {
        presenter.view.showEmptyView();
    }
}
