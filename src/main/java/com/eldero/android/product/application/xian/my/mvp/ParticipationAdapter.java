/*
 * Bridges repository results to the presenter's view. Participation records go to
 * showParticipation only while view is non-null, and failure messages are dropped.
 */
package com.eldero.android.product.application.xian.my.mvp;

import java.util.List;

class ParticipationAdapter implements CardInfoLoadCallback {
    final CardInfoPresenterImpl presenter;

    ParticipationAdapter(CardInfoPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCardsLoaded(List<CardInfoEntity.ResourceEntity> resources) {
        if (presenter.view != null) {
            presenter.view.showParticipation(resources);
        }
    }

    @Override
    public void onFailure(String message) {
    }
}
