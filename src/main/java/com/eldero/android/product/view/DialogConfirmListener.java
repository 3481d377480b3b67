/*
 * Click handler that runs AgreementDialog's confirm listener without a null check and then
 * dismisses the given dialog, so that listener must be set first.
 */
package com.eldero.android.product.view;

import android.app.Dialog;
import android.view.View;

class DialogConfirmListener implements View.OnClickListener {

    final AgreementDialog holder;
    final Dialog dialog;

    DialogConfirmListener(AgreementDialog holder, Dialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        holder.listener.onConfirm();
        dialog.dismiss();
    }
}
