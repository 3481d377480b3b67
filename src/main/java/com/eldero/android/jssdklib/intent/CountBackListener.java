/*
 * Handles the back control of WebviewCountActivity. When isGoBack is "1" it closes the activity
 * outright; otherwise it steps back in web history and finishes only when no history remains.
 */
package com.eldero.android.jssdklib.intent;

import android.view.View;

class CountBackListener implements View.OnClickListener {
    final WebviewCountActivity activity;
    CountBackListener(WebviewCountActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if("1".equals(activity.isGoBack) ){
            activity.finish();
        }else if (activity.webView.canGoBack()) {
            activity.webView.goBack();//返回上一页面
        }else {
            activity.finish();
        }

    }
}
