/*
 * Click handler that first calls showAlertDialog() on the given activity and only then dismisses
 * the dialog it was built with.
 */
package com.eldero.android.product.application.xian.main.activity;

import android.app.Dialog;
import android.view.View;

class AlertClickListener implements View.OnClickListener {
    final XaMapDetailActivity activity;
    final Dialog dialog;

    AlertClickListener(XaMapDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.showAlertDialog();
        dialog.dismiss();
    }
}
