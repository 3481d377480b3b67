package com.eldero.android.product.application.xian.my.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eldero.android.product.R;
import com.eldero.android.product.base.webview.JsPhotoBrowser;

class DetailWebViewClient extends WebViewClient {
    final MyAllDetailActivity activity;

    DetailWebViewClient(MyAllDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // js:// 链接打开图片浏览
        if (url.startsWith("js://")) {
            Uri uri = Uri.parse(url);
            JsPhotoBrowser photoBrowser = new JsPhotoBrowser(activity);
            // getQueryParameter gives null for a missing argument, so any of arg1 to arg3 may
            // reach the photo browser as null.
            photoBrowser.openPhotoBrowser(uri.getQueryParameter("arg1"), uri.getQueryParameter("arg2"),
                    uri.getQueryParameter("arg3"));
        } else if (url.endsWith(".xls") || url.endsWith(".doc") || url.endsWith(".ppt") ||
                url.endsWith(".pdf") || url.endsWith(".xlsx") || url.endsWith(".docx") ||
                url.endsWith(".pptx") || url.endsWith(".rar") || url.endsWith(".zip")) {
            // The suffix test is case-sensitive and looks only at the very end of the URL, so e.g.
            // "a.PDF" or "a.pdf?x=1" skips this dialog and goes to the last branch.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(R.string.article_is_download);
            builder.setPositiveButton(R.string.sure, (dialog, which) -> {
                dialog.dismiss();
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
            });
            builder.setNegativeButton(R.string.cancle, (dialog, which) -> dialog.dismiss());
            builder.show();
        } else if (url.endsWith("jpg") || url.endsWith("png")) {
            // 图片链接不做处理
        } else {
            // If no app can handle the link, ActivityNotFoundException is caught and ignored, so
            // the click does nothing.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // 没有可处理该链接的应用
            }
        }
        return true;
    }
}
