/*
 * Bridges repository results to the presenter's view. Loaded driver licenses go to
 * showDriverLicense only while view is non-null, and failure messages are dropped.
 */
package com.eldero.android.product.application.xian.my.mvp;

import java.util.List;

class DriverLicenseAdapter implements CardInfoLoadCallback {
    final CardInfoPresenterImpl presenter;

    DriverLicenseAdapter(CardInfoPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCardsLoaded(List<CardInfoEntity.ResourceEntity> resources) {
        if (presenter.view != null) {
            presenter.view.showDriverLicense(resources);
        }
    }

    @Override
    public void onFailure(String message) {
    }
}
