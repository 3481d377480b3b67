/*
 * Result of a cache read: the stored channel rows, or onEmpty when none can be read.
 */
package com.eldero.android.product.base.indexFrame.mvp;

import java.util.List;

interface LocalChannelsCallback {

    void onLoaded(List<IndexFrameEntity.ChannelsBean> channelsBeanList);

    void onEmpty();
}
