/*
 * Passes server results to the presenter's view: channel lists with isNew true, and error text,
 * which is null when the response carried no channels.
 */
package com.eldero.android.product.base.indexFrame.mvp;

import java.util.List;

class RemoteChannelsForwarder implements ChannelsCallback {

    final IndexFramePresenterImpl presenter;

    RemoteChannelsForwarder(IndexFramePresenterImpl presenter){
        this.presenter = presenter;
    }

    @Override
    public void onChannels(List<IndexFrameEntity.ChannelsBean> list) {
        presenter.view.showChannels(list,true);
    }

    @Override
    public void onError(String error) {
        presenter.view.showError(error);
    }
}
