/*
 * Click listener that finishes the OfflinePhoto screen when the view it is attached to is clicked.
 */
package com.eldero.android.product.base.offlineDownLoad.activity;

import android.view.View;

//关闭
class PhotoCloseListener implements View.OnClickListener {

    final OfflinePhoto photo;

    PhotoCloseListener(OfflinePhoto photo) {
        this.photo = photo;
    }

    @Override
    public void onClick(View v) {
        photo.finish();
    }
}
