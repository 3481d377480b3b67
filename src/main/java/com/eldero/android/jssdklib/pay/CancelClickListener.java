/*
 * Dismisses the UnionPay plugin install prompt when its negative button is tapped, leaving the
 * payment page open and unchanged.
 */
package com.eldero.android.jssdklib.pay;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final PluginRequiredHandlerCallback payPage;

    CancelClickListener(PluginRequiredHandlerCallback handlerCallback) {
        this.payPage = handlerCallback;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int j) {
        dialoginterface.dismiss();
    }
}
