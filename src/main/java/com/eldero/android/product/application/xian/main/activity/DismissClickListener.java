/*
 * A click on any view this handler is attached to dismisses the dialog given at construction and
 * does nothing else.
 */
package com.eldero.android.product.application.xian.main.activity;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final XaMapDetailActivity activity;
    final Dialog dialog;

    DismissClickListener(XaMapDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
