/*
 * Refresh handler for WebviewActivity. It clears the error flag, then loads the stored
 * errorMessage address when one is set, and otherwise reloads the current page.
 */
package com.eldero.android.jssdklib.intent;

import android.view.View;

class WebviewRefreshListener implements View.OnClickListener {
    final WebviewActivity activity;
    WebviewRefreshListener(WebviewActivity activity){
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
