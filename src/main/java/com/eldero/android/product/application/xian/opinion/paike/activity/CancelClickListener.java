/*
 * Toolbar back action of the image picker: it ends the picker with RESULT_CANCELED and no result
 * data, so the caller gets no selection.
 */
package com.eldero.android.product.application.xian.opinion.paike.activity;

import android.app.Activity;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final MYMultilmageselectactivity activity;

    CancelClickListener(MYMultilmageselectactivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
