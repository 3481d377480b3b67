/*
 * Agreement dialog listener: confirming stores false under the "SHOWYS" key in the default SpUtils
 * store, and ignoring does nothing.
 */
package com.eldero.android.product.application.area;

import com.norlario.android.utilslibrary.SpUtils;
import com.eldero.android.product.view.AgreementDialog;

class DialogDismissListener implements AgreementDialog.DialogListener {

    final MainFragment fragment;
    DialogDismissListener(MainFragment fragment){this.fragment = fragment;}

    @Override
    public void onConfirm() {
        SpUtils.getDefaultInstance().putBoolean("SHOWYS", false);
    }

    @Override
    public void onIgnore() {

    }
}
