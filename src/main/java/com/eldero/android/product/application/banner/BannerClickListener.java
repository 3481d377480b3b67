/*
 * Handles a click on the banner by asking the owning fragment's presenter, cast to LightPresenter,
 * first to load and then to refresh the column list for the fragment's cateId.
 */
package com.eldero.android.product.application.banner;

import android.view.View;

import com.eldero.android.product.base.light.mvp.LightPresenter;

class BannerClickListener implements View.OnClickListener {
    final ServiceListFragment owner;

    BannerClickListener(ServiceListFragment serviceListFragment) {
        owner = serviceListFragment;
    }

    @Override
    public void onClick(View v) {
        ((LightPresenter) owner.presenter).loadColumnList(owner.cateId);
        ((LightPresenter) owner.presenter).refreshColumns(owner.cateId);
    }
}
