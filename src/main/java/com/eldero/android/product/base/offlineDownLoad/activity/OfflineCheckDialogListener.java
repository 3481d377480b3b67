/*
 * Dialog button listener that runs offlineCheck on the list screen's selectedList, whichever
 * button is pressed.
 */
package com.eldero.android.product.base.offlineDownLoad.activity;

import android.content.DialogInterface;

class OfflineCheckDialogListener implements DialogInterface.OnClickListener {

    final OfflineMyList list;

    OfflineCheckDialogListener(OfflineMyList list) {

        this.list = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        list.offlineCheck(list.selectedList);
    }

}
