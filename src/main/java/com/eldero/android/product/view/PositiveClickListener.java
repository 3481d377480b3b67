/*
 * Confirm-button handler for TwoButtonDialog: it calls onPositiveClick if a listener is set, then
 * dismisses the dialog either way.
 */
package com.eldero.android.product.view;

import android.view.View;

/**
 * 确认
 */

class PositiveClickListener implements View.OnClickListener {

    final TwoButtonDialog dialog;

    PositiveClickListener(TwoButtonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.listener != null) {
            dialog.listener.onPositiveClick();
        }
        dialog.dismiss();
    }
}
