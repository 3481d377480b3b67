/*
 * Done button of the image picker: with at least one selected path it returns RESULT_OK with the
 * list under EXTRA_RESULT, otherwise RESULT_CANCELED; in both cases the activity finishes.
 */
package com.eldero.android.product.application.xian.opinion.paike.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final MYMultilmageselectactivity activity;

    ConfirmClickListener(MYMultilmageselectactivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectedPaths != null && activity.selectedPaths.size() > 0) {
            Intent data = new Intent();
            // The activity's own list is handed over, including any default paths it was launched
            // with.
            data.putStringArrayListExtra(MYMultilmageselectactivity.EXTRA_RESULT, activity.selectedPaths);
            activity.setResult(Activity.RESULT_OK, data);
        } else {
            activity.setResult(Activity.RESULT_CANCELED);
        }
        activity.finish();
    }
}
