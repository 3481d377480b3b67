/*
 * Passes resource lists read from the local database straight to the view. Class lists and the
 * empty case are ignored, so an empty table leaves the view unchanged.
 */
package com.eldero.android.product.base.subscribe.mvp;

import java.util.List;

class ResourceListViewCallback implements SubscribeDataCallback {
    final SubscribePresenterImpl presenter;

    ResourceListViewCallback(SubscribePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResourceList(List<SubscribeResourceResponse.SubscribeResourceItem> items) {
        presenter.view.showResourceList(items);
    }

    @Override
    public void onClassList(List<SubscribeClassResponse.SubscribeClassItem> items) {

    }

    @Override
    public void onEmpty() {

    }
}
