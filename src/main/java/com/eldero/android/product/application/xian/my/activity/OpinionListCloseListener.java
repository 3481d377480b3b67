/*
 * Click handler that closes the opinion list screen it was built with.
 */
package com.eldero.android.product.application.xian.my.activity;

import android.view.View;

class OpinionListCloseListener implements View.OnClickListener {
    final MyOpinionListActivity activity;

    OpinionListCloseListener(MyOpinionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
