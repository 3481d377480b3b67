/*
 * Closes the given dialog on click; PoiAdapter uses it for the cancel button of its
 * navigation-choice dialog.
 */
package com.eldero.android.product.application.map.adapter;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener{
    final Dialog dialog;
    final PoiAdapter adapter;

    DialogDismissListener(PoiAdapter adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
