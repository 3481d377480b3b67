/*
 * Rebuilds ChannelsBean objects from a Parcel through the bean's Parcel constructor and creates
 * typed arrays; ChannelsBean.CREATOR points at this class.
 */
package com.eldero.android.product.base.indexFrame.mvp;

import android.os.Parcel;
import android.os.Parcelable;

final class ChannelsBeanCreator implements Parcelable.Creator<IndexFrameEntity.ChannelsBean> {

    @Override
    public IndexFrameEntity.ChannelsBean createFromParcel(Parcel source) {
        return new IndexFrameEntity.ChannelsBean(source);
    }

    @Override
    public IndexFrameEntity.ChannelsBean[] newArray(int size) {
        return new IndexFrameEntity.ChannelsBean[size];
    }
}
