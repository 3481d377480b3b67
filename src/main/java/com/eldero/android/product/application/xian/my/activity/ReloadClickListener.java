/*
 * Submits the complaint form again through the activity's submitOpinion when the bound view is
 * clicked.
 */
package com.eldero.android.product.application.xian.my.activity;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final MyComplaintActivity activity;

    ReloadClickListener(MyComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitOpinion();
    }
}
