/*
 * Refresh handler for WebviewFragment. It clears hasLoadError, then retries the failing URL that
 * onReceivedError stored in errorMessage, or reloads the current page when none is stored.
 */
package com.eldero.android.jssdklib.intent;

import android.view.View;

class FragmentRefreshListener implements View.OnClickListener {
    final WebviewFragment fragment;
    FragmentRefreshListener(WebviewFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.hasLoadError = false;
        if (fragment.errorMessage != null && !"".equals(fragment.errorMessage)) {
            fragment.webView.loadUrl(fragment.errorMessage);
        } else
            fragment.webView.reload();
    }
}
