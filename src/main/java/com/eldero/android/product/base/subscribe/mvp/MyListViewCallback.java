/*
 * Shows the merged subscription list fetched from the server. It falls back to the error view when
 * that list is empty, or on a load error, which also shows its message.
 */
package com.eldero.android.product.base.subscribe.mvp;

import java.util.List;

class MyListViewCallback implements SubscribeLoadCallback {
    final SubscribePresenterImpl presenter;

    MyListViewCallback(SubscribePresenterImpl presenter) {
        this.presenter = presenter;
    }
    @Override
    public void onEmpty() {

    }

    @Override
    public void onClassList(List<SubscribeClassResponse.SubscribeClassItem> items) {

    }

    @Override
    public void onError(String errorText) {
        presenter.view.showErrorMessage(errorText);
        presenter.view.showErrorView();
    }

    @Override
    public void onResourceList(List<SubscribeResourceResponse.SubscribeResourceItem> items) {
        // queryMySubscriptions returns an empty list, not null. So this branch also covers a reply
        // whose subscribed ids have no matching cached resource.
        if(items != null && items.size() > 0) {
            presenter.view.showMyList(items);
        } else {
            presenter.view.showErrorView();
        }
    }


}
