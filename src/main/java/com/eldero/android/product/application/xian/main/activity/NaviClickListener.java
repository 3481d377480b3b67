/*
 * Click handler that dismisses its dialog and then opens the AMap navigation route page in driver
 * mode, from the activity's myPoi to its destPoi, with null as the middle argument and the
 * activity as the last argument.
 */
package com.eldero.android.product.application.xian.main.activity;

import android.app.Dialog;
import android.view.View;

import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;

class NaviClickListener implements View.OnClickListener {
    final XaMapDetailActivity activity;
    final Dialog dialog;

    NaviClickListener(XaMapDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        AmapNaviPage.getInstance().showRouteActivity(
                activity.getApplicationContext(),
                new AmapNaviParams(activity.myPoi, null, activity.destPoi, AmapNaviType.DRIVER),
                activity);
    }
}
