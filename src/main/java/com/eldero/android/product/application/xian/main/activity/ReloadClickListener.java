/*
 * Retries a failed load in the shared web view screen. It clears the error flag and loads the URL
 * held in errorMessage when that is non-empty, otherwise it reloads the current page.
 */
package com.eldero.android.product.application.xian.main.activity;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final ShareWebViewActivity activity;

    ReloadClickListener(ShareWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hasLoadError = false;
        if (activity.errorMessage != null && !"".equals(activity.errorMessage)) {
            activity.webView.loadUrl(activity.errorMessage);
        } else {
            activity.webView.reload();
        }
    }
}
