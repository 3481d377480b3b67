/*
 * Bridges xUtils file-download callbacks to PhotoDownloadListener for every download started by
 * PhotoRepository.downloadFile. Errors of any kind become onDownloadFailed without the exception;
 * cancellation and completion are ignored.
 */
package com.eldero.android.product.base.photobrowse.mvp;

import java.io.File;

import org.xutils.common.Callback;

/**
 * Turns a download outcome into a PhotoDownloadListener call with the saved file path.
 */
class PhotoFileCallback implements Callback.CommonCallback<File> {
    final PhotoRepository repository;
    final PhotoDownloadListener listener;

    PhotoFileCallback(PhotoRepository repository, PhotoDownloadListener listener) {
        this.repository = repository;
        this.listener = listener;
    }

    @Override
    public void onSuccess(File file) {
        // This is the file xUtils wrote to the save path set on the request.
        listener.onDownloadSuccess(file.getAbsolutePath());
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        listener.onDownloadFailed();
    }

    @Override
    public void onCancelled(CancelledException cex) {}

    @Override
    public void onFinished() {}
}
