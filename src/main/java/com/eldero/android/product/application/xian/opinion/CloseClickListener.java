/*
 * Finishes the owning activity when the back area is tapped.
 */
package com.eldero.android.product.application.xian.opinion;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final MyOpinionActivity activity;

    CloseClickListener(MyOpinionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
