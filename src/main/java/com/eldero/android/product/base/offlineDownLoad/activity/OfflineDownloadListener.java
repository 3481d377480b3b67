/*
 * Handles a download that the WebView hands over by asking the system to view the URL, and shows a
 * toast when no app can take it.
 */
package com.eldero.android.product.base.offlineDownLoad.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.widget.Toast;

/**
 * A file link in the offline web view is handed to the system (browser or download manager).
 */
class OfflineDownloadListener implements DownloadListener {

    /**
     * The hosting screen is the context both for startActivity and for the toast.
     */
    final OfflineWebview webview;

    OfflineDownloadListener(OfflineWebview webview) {
        this.webview = webview;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength) {
        try {
            webview.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // Without this catch, a URL that no installed app can open would crash the screen.
            Toast.makeText(webview, "您的手机未安装相关软件，无法预览!", Toast.LENGTH_SHORT).show();
        }
    }
}
