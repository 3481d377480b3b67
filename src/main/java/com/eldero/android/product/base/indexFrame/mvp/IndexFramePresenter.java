/*
 * Presenter contract for IndexFrameView: load channels from the cache or from the server.
 */
package com.eldero.android.product.base.indexFrame.mvp;

import com.eldero.android.platform.base.Presenter;

public interface IndexFramePresenter extends Presenter<IndexFrameView> {

    void loadLocalChannels();

    void loadRemoteChannels();
}
