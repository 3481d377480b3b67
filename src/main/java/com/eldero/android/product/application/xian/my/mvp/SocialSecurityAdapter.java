/*
 * Bridges repository results to the presenter's view. Social security records go to
 * showSocialSecurity only while view is non-null, and failure messages are dropped.
 */
package com.eldero.android.product.application.xian.my.mvp;

import java.util.List;

class SocialSecurityAdapter implements CardInfoLoadCallback {
    final CardInfoPresenterImpl presenter;

    SocialSecurityAdapter(CardInfoPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCardsLoaded(List<CardInfoEntity.ResourceEntity> resources) {
        if (presenter.view != null) {
            presenter.view.showSocialSecurity(resources);
        }
    }

    @Override
    public void onFailure(String message) {
    }
}
