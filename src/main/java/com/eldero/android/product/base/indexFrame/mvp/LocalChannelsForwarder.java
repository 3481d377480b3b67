/*
 * Passes cached channel rows to the presenter's view with isNew false. An empty or unreadable
 * cache leaves the view untouched.
 */
package com.eldero.android.product.base.indexFrame.mvp;

import java.util.List;

class LocalChannelsForwarder implements LocalChannelsCallback {

    final IndexFramePresenterImpl presenter;

    LocalChannelsForwarder(IndexFramePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoaded(List<IndexFrameEntity.ChannelsBean> list) {
        presenter.view.showChannels(list,false);
    }

    @Override
    public void onEmpty() {

    }
}
