/*
 * Applies the result of a content load to an OfflineSingleContent screen. The progress bar is
 * always hidden first. Code 101 then stores the HTML in contentHtml and shows it, and the
 * cache-limit code replaces the web view with the no-data layout.
 */
package com.eldero.android.product.base.offlineDownLoad.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.product.api.UrlConstants;

// 处理消息类
class ContentHandler extends Handler {

    final OfflineSingleContent content;

    ContentHandler(OfflineSingleContent content) {
        this.content = content;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 加载数据完毕,取消进度条
        content.progressBar.setVisibility(View.GONE);


        if (msg.what == 101) {
            content.contentHtml = (String) msg.obj;
            content.showContent(content.contentHtml);
        } else if (msg.what == UrlConstants.cacheLimit) {
            content.webView.setVisibility(View.GONE);
            content.noDataLayout.setVisibility(View.VISIBLE);
        }
    }
}
