/*
 * Answers the page's file inputs on Android 5.0 and later by opening a chooser built from the
 * page's parameters. The pending callback is kept on the fragment, and its onActivityResult
 * delivers the picked files for request code 100.
 */
package com.eldero.android.product.base.webview.client;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

class FileChooserClient extends WebChromeClient {

    final ArticleFragment fragment;

    FileChooserClient(ArticleFragment fragment) {
        this.fragment = fragment;
    }

    // For Android 5.0
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean onShowFileChooser(WebView view,
                                     ValueCallback<Uri[]> filePath,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        // A chooser that is still pending is first answered with null so the page is not left
        // waiting on it.
        if (fragment.fileCallback != null) {
            fragment.fileCallback.onReceiveValue(null);
            fragment.fileCallback = null;
        }

        fragment.fileCallback = filePath;

        // Intent to launch.
        Intent intent = fileChooserParams.createIntent();
        try {
            fragment.startActivityForResult(intent, 100);
        } catch (Exception e) {
            // If the chooser activity cannot start, the stored callback is cleared and false is
            // returned, which tells the WebView the request was not handled.
            fragment.fileCallback = null;
            Toast.makeText(fragment.getActivity(), "打开文件失败", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
