/*
 * Dialog button listener that only dismisses the dialog. The OfflineSingleContent reference is
 * stored but never read in onClick.
 */
package com.eldero.android.product.base.offlineDownLoad.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final OfflineSingleContent content;

    DismissDialogListener(OfflineSingleContent content) {

        this.content = content;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
