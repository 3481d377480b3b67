/*
 * Back handler for WebviewActivity. When isGoBack is "1" it finishes at once; otherwise it steps
 * back in web history and finishes only when none remains.
 */
package com.eldero.android.jssdklib.intent;

import android.view.View;

class WebviewBackListener implements View.OnClickListener {
    final WebviewActivity activity;
    WebviewBackListener(WebviewActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if("1".equals(activity.isGoBack) ){
            activity.finish();
        }else if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        }else {
            activity.finish();
        }

    }
}
