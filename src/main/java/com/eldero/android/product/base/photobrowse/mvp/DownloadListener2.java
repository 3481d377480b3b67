package com.eldero.android.product.base.photobrowse.mvp;

/**
 * Receives the outcome of a file download, success carrying the saved path.
 */
public interface DownloadListener2 {
    void onDownloadSuccess(String filePath);
    void onDownloadFailed();
}
