package com.eldero.android.product.application.area;

import android.view.View;

import com.eldero.android.product.application.home.banner.HomeContract;

/**
 * Tapping the view reloads the sections (cached, then from the server) and the weather for the fragment's current cateId, as the first load does.
 */
class ActionClickListener implements View.OnClickListener {

    final MainFragment fragment;
    ActionClickListener(MainFragment fragment){this.fragment = fragment;}

    @Override
    public void onClick(View v) {
        ((HomeContract) fragment.presenter).loadColumnDetail(fragment.cateId);
        ((HomeContract) fragment.presenter).loadColumn(fragment.cateId);
        ((HomeContract) fragment.presenter).loadWeather();
    }
}
