/*
 * Touch listener on the list screen that hides popWindow whenever it is showing.
 */
package com.eldero.android.product.base.offlineDownLoad.activity;

import android.view.MotionEvent;
import android.view.View;

class HideViewOnTouchListener implements View.OnTouchListener {

    final OfflineMyList list;

    HideViewOnTouchListener(OfflineMyList list) {

        this.list = list;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (list.popWindow.isShown()) {
            list.popWindow.setVisibility(View.GONE);
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it
        // normally.
        return false;
    }

}
