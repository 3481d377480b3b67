/*
 * Parcelable creator that rebuilds an AreaEntity through its Parcel constructor and allocates
 * typed arrays when entities are unparcelled.
 */
package com.eldero.android.product.application.xian.banshi.mvp;

import android.os.Parcel;
import android.os.Parcelable;

final class AreaEntityCreator implements Parcelable.Creator<AreaEntity> {

    @Override
    public AreaEntity createFromParcel(Parcel source) {
        return new AreaEntity(source);
    }

    @Override
    public AreaEntity[] newArray(int size) {
        return new AreaEntity[size];
    }
}
