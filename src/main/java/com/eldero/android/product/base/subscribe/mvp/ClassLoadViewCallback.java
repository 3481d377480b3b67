/*
 * Sends network class-list results to the presenter's view, and turns a load error into the error
 * view plus a message. Empty results and resource-list results are ignored.
 */
package com.eldero.android.product.base.subscribe.mvp;

import java.util.List;

class ClassLoadViewCallback implements SubscribeLoadCallback {
    final SubscribePresenterImpl presenter;

    ClassLoadViewCallback(SubscribePresenterImpl presenter) {
        this.presenter = presenter;
    }
    @Override
    public void onEmpty() {

    }

    @Override
    public void onClassList(List<SubscribeClassResponse.SubscribeClassItem> items) {
        presenter.view.showClassList(items);
    }

    @Override
    public void onError(String errorText) {
        presenter.view.showErrorView();
        presenter.view.showErrorMessage(errorText);
    }

    @Override
    public void onResourceList(List<SubscribeResourceResponse.SubscribeResourceItem> items) {

    }
}
