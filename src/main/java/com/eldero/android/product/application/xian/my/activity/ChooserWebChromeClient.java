/*
 * Handles a web page's file-input request by opening the system chooser built from the page's own
 * parameters. The page's callback is kept on the activity until the chooser result comes back
 * under request code 100.
 */
package com.eldero.android.product.application.xian.my.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

class ChooserWebChromeClient extends WebChromeClient {
    final MyAllDetailActivity activity;

    ChooserWebChromeClient(MyAllDetailActivity activity) {
        this.activity = activity;
    }

    @TargetApi(21)
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // A callback still pending from an earlier chooser is answered with null first, which
        // releases that page's input before the new callback replaces it.
        if (activity.uploadMessage != null) {
            activity.uploadMessage.onReceiveValue(null);
            activity.uploadMessage = null;
        }
        activity.uploadMessage = filePathCallback;
        Intent intent = fileChooserParams.createIntent();
        try {
            activity.startActivityForResult(intent, 100);
        } catch (Exception e) {
            // Clearing the stored callback and returning false tells the WebView that no chooser
            // was shown.
            activity.uploadMessage = null;
            Toast.makeText(activity, "打开文件失败", Toast.LENGTH_SHORT)
                    .show();
            return false;
        }
        return true;
    }
}
