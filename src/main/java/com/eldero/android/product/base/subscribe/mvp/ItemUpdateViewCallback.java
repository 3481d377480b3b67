/*
 * Reports the outcome of a subscribe or unsubscribe request for one grid cell, named by row and
 * column, back to the view.
 */
package com.eldero.android.product.base.subscribe.mvp;

import java.util.List;

class ItemUpdateViewCallback implements SubscribeLoadCallback {
    final SubscribePresenterImpl presenter;
    final int row;
    final int column;

    ItemUpdateViewCallback(SubscribePresenterImpl presenter, int row, int column) {
        this.presenter = presenter;
        this.row = row;
        this.column = column;
    }
    /**
     * SubscribeActionCallback calls onEmpty once the server confirms the change and the local
     * subscription table has been updated, so the cell is redrawn from that state.
     */
    @Override
    public void onEmpty() {
        presenter.view.refreshItem(row, column);
    }

    @Override
    public void onClassList(List<SubscribeClassResponse.SubscribeClassItem> items) {

    }

    @Override
    public void onError(String errorText) {
        // On failure the cell is reset and the server's message, or the data_error text, is shown.
        presenter.view.resetItem(row, column);
        presenter.view.showErrorMessage(errorText);
    }

    @Override
    public void onResourceList(List<SubscribeResourceResponse.SubscribeResourceItem> items) {

    }
}
