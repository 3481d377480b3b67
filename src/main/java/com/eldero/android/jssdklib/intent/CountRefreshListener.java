/*
 * Refresh handler for WebviewCountActivity. It clears the error flag, then loads the stored
 * errorMessage address when one is set, and otherwise reloads the current page.
 */
package com.eldero.android.jssdklib.intent;

import android.view.View;

class CountRefreshListener implements View.OnClickListener {
    final WebviewCountActivity activity;
    CountRefreshListener(WebviewCountActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.hasError = false;
        if(activity.errorMessage != null && !"".equals(activity.errorMessage)){
            activity.webView.loadUrl(activity.errorMessage);
        }else
            activity.webView.reload();
    }
}
