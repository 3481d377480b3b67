/*
 * Adapts an xUtils callback for a parsed PhotoEntity into PhotoDataListener calls. A parsed entity
 * is passed on unchanged, and any error, whatever its cause, becomes a failure carrying the app's
 * data_error string resource. Cancellation and completion are ignored.
 */
package com.eldero.android.product.base.photobrowse.mvp;

import com.norlario.android.utilslibrary.AppContextHolder;
import com.eldero.android.product.R;

import org.xutils.common.Callback;

class PhotoDataCallback implements Callback.CommonCallback<PhotoEntity> {
    final PhotoRepository repository;
    final PhotoDataListener listener;

    PhotoDataCallback(PhotoRepository repository, PhotoDataListener listener) {
        this.repository = repository;
        this.listener = listener;
    }

    @Override
    public void onSuccess(PhotoEntity entity) {
        listener.onDataLoaded(entity);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        listener.onLoadFailed(AppContextHolder.getAppContext().getString(R.string.data_error));
    }

    @Override
    public void onCancelled(CancelledException cex) {}

    @Override
    public void onFinished() {}
}
