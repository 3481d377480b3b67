/*
 * Closes the photo-choice dialog when its cancel text is tapped, and does nothing else.
 */
package com.eldero.android.product.application.xian.opinion;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final MyOpinionActivity activity;

    DismissClickListener(MyOpinionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }

}
