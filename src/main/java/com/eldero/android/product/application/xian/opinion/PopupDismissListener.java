/*
 * Camera option of the photo dialog: it starts photo capture first and then dismisses the dialog
 * held by the activity.
 */
package com.eldero.android.product.application.xian.opinion;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {
    final MyOpinionActivity activity;

    PopupDismissListener(MyOpinionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.takePhoto();
        activity.dialog.dismiss();
    }
}
