/*
 * Bridges repository results to the presenter's view. Loaded ID card records go to showIdCard only
 * while view is non-null, and failures are dropped.
 */
package com.eldero.android.product.application.xian.my.mvp;

import java.util.List;

class IdCardAdapter implements CardInfoLoadCallback {
    final CardInfoPresenterImpl presenter;

    IdCardAdapter(CardInfoPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCardsLoaded(List<CardInfoEntity.ResourceEntity> resources) {
        if (presenter.view != null) {
            presenter.view.showIdCard(resources);
        }
    }

    @Override
    public void onFailure(String message) {
    }
}
