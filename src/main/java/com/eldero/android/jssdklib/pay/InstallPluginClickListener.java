/*
 * Handles the positive button of the UnionPay plugin prompt by starting the plugin install from
 * the payment activity, then closing the dialog.
 */
package com.eldero.android.jssdklib.pay;

import android.content.DialogInterface;

import com.unionpay.UPPayAssistEx;

 class InstallPluginClickListener implements DialogInterface.OnClickListener {
    final PluginRequiredHandlerCallback handlerCallback;

    InstallPluginClickListener(PluginRequiredHandlerCallback handlerCallback) {
        this.handlerCallback = handlerCallback;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int j) {
        // The activity is reached through the callback's payPage, so the callback must have been
        // built with a non-null page.
        UPPayAssistEx.installUPPayPlugin(this.handlerCallback.payPage);
        dialoginterface.dismiss();
    }
}
