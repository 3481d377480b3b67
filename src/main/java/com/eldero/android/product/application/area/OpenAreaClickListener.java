/*
 * Tapping opens the area selection activity from the fragment's activity, passing "1".
 */
package com.eldero.android.product.application.area;

import android.view.View;

import com.eldero.android.product.application.xian.banshi.activity.SelectAreaActivity;

class OpenAreaClickListener implements View.OnClickListener {

    final MainFragment fragment;
    OpenAreaClickListener(MainFragment fragment){this.fragment = fragment;}

    @Override
    public void onClick(View v) {
        SelectAreaActivity.intetnActivity(fragment.getActivity(), "1");
    }
}
