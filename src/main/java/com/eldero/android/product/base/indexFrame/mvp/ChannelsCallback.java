/*
 * Receives the result of a remote channel request: a channel list or error text.
 */
package com.eldero.android.product.base.indexFrame.mvp;

import java.util.List;

interface ChannelsCallback {

    void onChannels(List<IndexFrameEntity.ChannelsBean> channelsBeanList);

    void onError(String error);
}
