/*
 * WebView client for the offline article page. Once a page finishes loading, network images are
 * unblocked. Every link tap is intercepted: Excel, Word, PowerPoint, PDF and MP4 files are handed
 * to an external app through a FileOpenUtil intent. Any other link, or a failure to start that
 * app, shows a toast saying no installed app can preview the file.
 */
package com.eldero.android.product.base.offlineDownLoad.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.eldero.android.product.base.offline.common.FileOpenUtil;

import java.io.File;

class OfflineWebViewClient extends WebViewClient {

    final OfflineSingleContent content;

    OfflineWebViewClient(OfflineSingleContent content) {
        this.content = content;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Lifts the network-image block each time a page finishes loading.
        content.webView.getSettings().setBlockNetworkImage(false);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        url = url.replace("file:///", "/");
        File f = new File(url);
        Intent intent = new Intent();
        // Matching is case-sensitive and by suffix only, so a.PDF falls through to the final toast
        // branch.
        if (url.endsWith(".xls") || url.endsWith(".xlsx")) {
            try {
                intent = FileOpenUtil.getExcelFileIntent(f);
                content.startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(
                        content,
                        "您的手机未安装相关软件，无法预览!", Toast.LENGTH_SHORT).show();
            }

        } else if (url.endsWith(".doc") || url.endsWith(".docx")) {
            try {
                intent = FileOpenUtil.getWordFileIntent(f);
                content.startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(
                        content,
                        "您的手机未安装相关软件，无法预览!", Toast.LENGTH_SHORT).show();
            }
        } else if (url.endsWith(".ppt") || url.endsWith(".pptx")) {
            try {
                intent = FileOpenUtil.getPptFileIntent(f);
                content.startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(
                        content,
                        "您的手机未安装相关软件，无法预览!", Toast.LENGTH_SHORT).show();
            }
        } else if (url.endsWith(".pdf")) {
            try {
                intent = FileOpenUtil.getPdfFileIntent(f);
                content.startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(
                        content,
                        "您的手机未安装相关软件，无法预览!", Toast.LENGTH_SHORT).show();
            }

        } else if (url.endsWith(".mp4")) {
            try {
                intent = FileOpenUtil.getVideoFileIntent(f);
                content.startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(
                        content,
                        "您的手机未安装相关软件，无法预览!", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(
                    content,
                    "您的手机未安装相关软件，无法预览!", Toast.LENGTH_SHORT).show();
        }

        // Returning true means the WebView never navigates to the tapped URL itself, even when
        // only a toast was shown.
        return true;
    }
}
