/*
 * Cancel-button handler for TwoButtonDialog: it calls onNegativeClick if a listener is set, then
 * dismisses the dialog either way.
 */
package com.eldero.android.product.view;

import android.view.View;

/**
 * 取消
 */
class NegativeClickListener implements View.OnClickListener {

    final TwoButtonDialog dialog;

    NegativeClickListener(TwoButtonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.listener != null) {
            dialog.listener.onNegativeClick();
        }
        dialog.dismiss();
    }
}
