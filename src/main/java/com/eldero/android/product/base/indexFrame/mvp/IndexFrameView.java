/*
 * View side of the channel frame. isNew is true for server results and false for cached rows.
 */
package com.eldero.android.product.base.indexFrame.mvp;

import com.eldero.android.platform.base.BaseView;

import java.util.List;

public interface IndexFrameView extends BaseView{

    void showError(String error);

    void showChannels(List<IndexFrameEntity.ChannelsBean> list, boolean isNew);

}
