/*
 * Receives either a loaded photo entity or a failure message.
 */
package com.eldero.android.product.base.photobrowse.mvp;

public interface PhotoDataListener {
    void onDataLoaded(PhotoEntity photoEntity);
    void onLoadFailed(String message);
}
