package com.eldero.android.product.base.webview2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eldero.android.product.R;
import com.eldero.android.product.base.webview.JsPhotoBrowser;

class DetailWebViewClient extends WebViewClient {

    final SingleInfoFragment fragment;

    DetailWebViewClient(SingleInfoFragment f) {
        fragment = f;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Reads fontSize and lineHeight as set in SingleInfoFragment.initView. An unmapped font
        // position leaves both empty, so doZoom receives two empty strings.
        fragment.webView.loadUrl("javascript:doZoom('" + fragment.fontSize + "', '" + fragment.lineHeight +"')");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        //重写点击加载内容的方法
        if (url.startsWith("js://")) {
            // Tested before the suffix checks. getQueryParameter decodes the three values that the
            // page script URI-encoded.
            Uri uri = Uri.parse(url);
            JsPhotoBrowser jsPhotoBrowser = new JsPhotoBrowser(fragment.getActivity());
            jsPhotoBrowser.openPhotoBrowser(uri.getQueryParameter("arg1"),
                    uri.getQueryParameter("arg2"), uri.getQueryParameter("arg3"));
        } else if (url.endsWith(".xls") || url.endsWith(".doc")
                || url.endsWith(".ppt") || url.endsWith(".pdf")
                || url.endsWith(".xlsx") || url.endsWith(".docx")
                || url.endsWith(".pptx") || url.endsWith(".rar")
                || url.endsWith(".zip")) {
            //跳转到第三方软件浏览文件
            AlertDialog.Builder bui = new AlertDialog.Builder(fragment.getActivity());
            // Suffix matching is case-sensitive, so a link ending in .PDF skips this dialog and
            // falls to the last branch.
            bui.setMessage(R.string.article_is_download);
            bui.setPositiveButton(R.string.sure, (dialog,position) -> {
                dialog.dismiss();
                Uri path = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW,path);
                fragment.startActivity(intent);
            });
            bui.setNegativeButton(R.string.cancle, (dialog,position) -> dialog.dismiss());
            bui.show();
        }else if(url.endsWith("jpg") || url.endsWith("png")){
            // Links ending in jpg or png, with or without a dot, are consumed and nothing opens.
            return true;
        }else {
           // 跳转安卓浏览器
            Uri path = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW,path);
            try {
                // If no installed app can take the link, the article stays as it is.
                fragment.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
                // No installed app handles this link; stay on the article.
            }
        }
        // Every branch returns true, so the WebView never follows a clicked link itself.
        return true;
    }
}
