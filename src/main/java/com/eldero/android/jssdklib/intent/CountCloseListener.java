/*
 * Closes WebviewCountActivity as soon as its close control is clicked, whatever history the web
 * view holds.
 */
package com.eldero.android.jssdklib.intent;

import android.view.View;

class CountCloseListener implements View.OnClickListener {
    final WebviewCountActivity activity;

    CountCloseListener(WebviewCountActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
