/*
 * Receives a downloaded file's absolute path, or a bare failure signal.
 */
package com.eldero.android.product.base.photobrowse.mvp;

public interface PhotoDownloadListener {
    void onDownloadSuccess(String filePath);
    void onDownloadFailed();
}
