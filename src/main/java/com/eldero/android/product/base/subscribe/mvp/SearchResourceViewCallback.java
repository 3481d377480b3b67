/*
 * Reacts to a finished resource fetch. With a non-empty classId it asks the presenter to load that
 * class's resources instead of showing the fetched items; otherwise it shows the fetched list
 * directly. Errors only show a message.
 */
package com.eldero.android.product.base.subscribe.mvp;

import java.util.List;

class SearchResourceViewCallback implements SubscribeLoadCallback {
    final SubscribePresenterImpl presenter;
    final String classId;

    SearchResourceViewCallback(SubscribePresenterImpl presenter, String classId) {
        this.presenter = presenter;
        this.classId = classId;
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
    }

    @Override
    public void onResourceList(List<SubscribeResourceResponse.SubscribeResourceItem> items) {
        // Null and the empty string both count as no class.
        if(classId != null && !"".equals(classId)) {
            presenter.loadClassResources(classId);
        } else {
            presenter.view.showResourceList(items);
        }
    }
}
