/*
 * Closes the complaint activity by calling its finish method when the bound view is clicked.
 */
package com.eldero.android.product.application.xian.my.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final MyComplaintActivity activity;

    FinishClickListener(MyComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
