/*
 * Bridges repository results to the presenter's view. Vehicle license records go to
 * showVehicleLicense only while view is non-null, and failure messages are dropped.
 */
package com.eldero.android.product.application.xian.my.mvp;

import java.util.List;

class VehicleLicenseAdapter implements CardInfoLoadCallback {
    final CardInfoPresenterImpl presenter;

    VehicleLicenseAdapter(CardInfoPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCardsLoaded(List<CardInfoEntity.ResourceEntity> resources) {
        if (presenter.view != null) {
            presenter.view.showVehicleLicense(resources);
        }
    }

    @Override
    public void onFailure(String message) {
    }
}
