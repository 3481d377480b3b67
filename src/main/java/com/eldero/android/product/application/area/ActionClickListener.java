package com.eldero.android.product.application.area;

import android.view.View;

import com.eldero.android.product.application.home.banner.HomeContract;

/**
 * Tapping the view reloads banners, the info list and cards for the fragment's current cateId.
 */
class ActionClickListener implements View.OnClickListener {

    final MainFragment fragment;
    ActionClickListener(MainFragment fragment){this.fragment = fragment;}

    @Override
    public void onClick(View v) {
        ((HomeContract) fragment.presenter).requestBanners(fragment.cateId);
        ((HomeContract) fragment.presenter).requestInfoList(fragment.cateId);
        ((HomeContract) fragment.presenter).requestCards();
    }
}
