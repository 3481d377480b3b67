/*
 * Rebuilds InfoEntity objects from a Parcel through the entity's Parcel constructor and allocates
 * InfoEntity arrays; InfoEntity.CREATOR holds one instance of it.
 */
package com.eldero.android.product.base.infolist.mvp;

import android.os.Parcel;
import android.os.Parcelable;

final class InfoEntityCreator implements Parcelable.Creator<InfoListEntity.InfoEntity> {
    @Override
    public InfoListEntity.InfoEntity createFromParcel(Parcel source) {
        return new InfoListEntity.InfoEntity(source);
    }

    @Override
    public InfoListEntity.InfoEntity[] newArray(int size) {
        return new InfoListEntity.InfoEntity[size];
    }
}
