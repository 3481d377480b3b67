/*
 * Receives the result of the share-image download. All four callbacks are empty, so the download's
 * only effect is the file that xUtils writes to the request's save path.
 */
package com.eldero.android.product.base.webview.client;

import java.io.File;

import org.xutils.common.Callback;

class DownloadCallback implements Callback.CommonCallback<File> {

    final ArticleFragment fragment;

    DownloadCallback(ArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(File result) {

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
