/*
 * Negative-button handler for the forced update dialog: it only dismisses the dialog, so no
 * download starts.
 */
package com.eldero.android.product.base.update;

import android.content.DialogInterface;

/**
 * 强制更新，取消更新  点击事件监听
 */
class DismissClickListener implements DialogInterface.OnClickListener {

    final AppUpdater updater;

    DismissClickListener(AppUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onClick(DialogInterface dialog,int which) {
        dialog.dismiss();
    }
}
