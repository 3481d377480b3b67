/*
 * Negative-button handler for the optional update dialog: it closes the dialog and starts nothing.
 */
package com.eldero.android.product.base.update;

import android.content.DialogInterface;

/**
 * 取消更新 点击事件监听
 */
class CancelClickListener implements DialogInterface.OnClickListener {

    final AppUpdater updater;

    CancelClickListener(AppUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onClick(DialogInterface dialog,int which) {
        dialog.dismiss();
    }
}
