/*
 * Reacts to a finished clear by starting a new size calculation and showing a success toast; size
 * results need no handling here.
 */
package com.eldero.android.product.application.callback;

import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.product.R;

class ClearCacheCallback implements CacheTaskCallback {
    private final CachePresenter presenter;

    ClearCacheCallback(CachePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSizeCalculated(String size) {
    }

    @Override
    public void onCleared() {
        // The refresh only queues a background task, so the toast appears before the new size
        // arrives.
        presenter.refreshCacheSize();
        ToastUtils.showToast(R.string.navigation_clearcache_success);
    }
}
