/*
 * Confirm-button handler for HintDialog: it calls the listener if one is set, then dismisses the
 * dialog either way.
 */
package com.eldero.android.product.view;

import android.view.View;

/**
 * 确认回调
 */
class HintConfirmListener implements View.OnClickListener {

    final HintDialog dialog;

    HintConfirmListener(HintDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.listener != null) {
            dialog.listener.onConfirm();
        }
        dialog.dismiss();
    }
}
