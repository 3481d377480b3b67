/*
 * Decides what happens to every link the article WebView tries to open. Image-browser calls open
 * the photo viewer, office and archive files ask before going to another app, bare image links are
 * dropped, and every other link goes to an external app. After each page load, it applies the
 * fragment's current font zoom through the page's doZoom script.
 */
package com.eldero.android.product.base.webview.client;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eldero.android.product.R;
import com.eldero.android.product.base.webview.JsPhotoBrowser;

class ArticleWebViewClient extends WebViewClient {

    final ArticleFragment fragment;

    ArticleWebViewClient(ArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs after every finished load, so the zoom chosen earlier also applies to newly loaded
        // content.
        fragment.webView.loadUrl("javascript:doZoom('" + fragment.zoomParamA + "', '"
                + fragment.zoomParamB + "')");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 处理大图
        if (url.startsWith("js://")) {
            // arg1 is the ';'-joined image list, arg2 is the tapped image, and arg3 is the
            // ';'-joined title and subtitle, matching how openPhotoBrowser splits them.
            Uri uri = Uri.parse(url);
            JsPhotoBrowser photoBrowser = new JsPhotoBrowser(fragment.getActivity());
            photoBrowser.openPhotoBrowser(uri.getQueryParameter("arg1"), uri.getQueryParameter("arg2"), uri.getQueryParameter("arg3"));
        } else if (url.endsWith(".xls")
                || url.endsWith(".doc")
                || url.endsWith(".ppt")
                || url.endsWith(".pdf")
                || url.endsWith(".xlsx")
                || url.endsWith(".docx")
                || url.endsWith(".pptx")
                || url.endsWith(".rar")
                || url.endsWith(".zip")) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(fragment.getActivity());
            dialog.setMessage(R.string.article_is_download);
            // On confirm, the file URL is handed to any app that accepts VIEW with the BROWSABLE
            // category.
            dialog.setPositiveButton(R.string.sure, (dialog1, which) -> {
                dialog1.dismiss();
                Uri uri = Uri.parse(url);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                fragment.startActivity(intent);
            });
            dialog.setNegativeButton(R.string.cancle, (dialog12, which) -> dialog12.dismiss());
            dialog.show();
        } else if (url.endsWith("jpg") || url.endsWith("png")) {
            // 排除一些没写js方式的大图
            return true;
        } else {
            // Every other link, ordinary web pages included, opens in an external app rather than
            // in this WebView.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            try {
                fragment.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
                // No installed app handles this link; stay on the article.
            }
        }
        // Every branch returns true, so the WebView itself never navigates.
        return true;
    }
}
