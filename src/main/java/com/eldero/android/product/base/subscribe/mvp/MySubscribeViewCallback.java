/*
 * Shows the locally stored subscriptions in the view. When there are none it passes a new empty
 * list, so showMyList never gets null from here; class lists are ignored.
 */
package com.eldero.android.product.base.subscribe.mvp;

import java.util.ArrayList;
import java.util.List;

class MySubscribeViewCallback implements SubscribeDataCallback {
    final SubscribePresenterImpl presenter;

    MySubscribeViewCallback(SubscribePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClassList(List<SubscribeClassResponse.SubscribeClassItem> items) {

    }

    @Override
    public void onResourceList(List<SubscribeResourceResponse.SubscribeResourceItem> items) {
        presenter.view.showMyList(items);
    }

    @Override
    public void onEmpty() {
        List<SubscribeResourceResponse.SubscribeResourceItem> listData = new ArrayList<>();
        presenter.view.showMyList(listData);
    }
}
