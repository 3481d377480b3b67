/*
 * Passes a finished size calculation to the presenter's view and does nothing on clear
 * notifications; the view must be attached when the task completes.
 */
package com.eldero.android.product.application.callback;

class CacheSizeCallback implements CacheTaskCallback {
    private final CachePresenter presenter;

    CacheSizeCallback(CachePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSizeCalculated(String size) {
        presenter.view.showCacheSize(size);
    }

    @Override
    public void onCleared() {
    }
}
