/*
 * Bridges repository results to the presenter's view. Loaded health card records go to
 * showHealthCard only while view is non-null, and failure messages are dropped.
 */
package com.eldero.android.product.application.xian.my.mvp;

import java.util.List;

class HealthCardAdapter implements CardInfoLoadCallback {
    final CardInfoPresenterImpl presenter;

    HealthCardAdapter(CardInfoPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCardsLoaded(List<CardInfoEntity.ResourceEntity> resources) {
        if (presenter.view != null) {
            presenter.view.showHealthCard(resources);
        }
    }

    @Override
    public void onFailure(String message) {
    }
}
