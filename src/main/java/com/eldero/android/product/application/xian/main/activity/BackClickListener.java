/*
 * Handles the back button of the shared web page screen. It either closes the screen or steps the
 * web view back one page, and keeps the screen's list of visited URLs in step with that history.
 */
package com.eldero.android.product.application.xian.main.activity;

import android.view.View;

import com.norlario.android.utilslibrary.ClickUtils;

class BackClickListener implements View.OnClickListener {
    final ShareWebViewActivity activity;

    BackClickListener(ShareWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A repeated fast tap is ignored, so one gesture is not handled twice.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        if ("1".equals(activity.goBackFlag)) {
            activity.finish();
        } else {
            if (activity.webView.canGoBack()) {
                // webView能够返回
                if (activity.historyUrls.size() > 0 && activity.historyUrls.get(activity.historyUrls.size() - 1).contains("exit")) {
                    activity.finish();
                } else {
                    activity.webView.goBack();
                    // Dropping the last entry mirrors the page the web view has just left.
                    activity.historyUrls.remove(activity.historyUrls.size() - 1);
                }
            } else {
                activity.finish();
            }
        }
    }
}
