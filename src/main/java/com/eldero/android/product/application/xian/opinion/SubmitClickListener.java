/*
 * Passes a tap on the submit button to the activity's submit(), which checks the text and starts
 * the upload chain.
 */
package com.eldero.android.product.application.xian.opinion;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {

    final MyOpinionActivity activity;

    SubmitClickListener(MyOpinionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }

}
