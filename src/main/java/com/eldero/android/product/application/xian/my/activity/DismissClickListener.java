/*
 * Closes the complaint activity's camera dialog when the bound view is clicked, and does nothing
 * else.
 */
package com.eldero.android.product.application.xian.my.activity;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final MyComplaintActivity activity;

    DismissClickListener(MyComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cameraDialog.dismiss();
    }
}
