/*
 * Hands each load request to IndexFrameModel with a forwarder that pushes results to the attached
 * view; local results carry isNew false and remote results carry true.
 */
package com.eldero.android.product.base.indexFrame.mvp;

import com.eldero.android.platform.base.BasePresenter;

public class IndexFramePresenterImpl extends BasePresenter<IndexFrameView> implements IndexFramePresenter{

    private IndexFrameModel model = new IndexFrameModel();

    @Override
    public void loadLocalChannels() {

        model.loadLocal(new LocalChannelsForwarder(this));
    }

    @Override
    public void loadRemoteChannels() {
        model.loadRemote(new RemoteChannelsForwarder(this));
    }
}
