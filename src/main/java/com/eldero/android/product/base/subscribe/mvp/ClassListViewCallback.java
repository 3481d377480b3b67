/*
 * Routes class lists that the model read from the local database to the presenter's view, and
 * ignores resource lists.
 */
package com.eldero.android.product.base.subscribe.mvp;

import java.util.List;

class ClassListViewCallback implements SubscribeDataCallback {
    final SubscribePresenterImpl presenter;

    ClassListViewCallback(SubscribePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClassList(List<SubscribeClassResponse.SubscribeClassItem> items) {
        presenter.view.showClassList(items);
    }

    @Override
    public void onResourceList(List<SubscribeResourceResponse.SubscribeResourceItem> items) {

    }

    @Override
    public void onEmpty() {
        // An empty class table reaches the view as null, not as an empty list, so showClassList
        // must accept null.
        presenter.view.showClassList(null);
    }
}
