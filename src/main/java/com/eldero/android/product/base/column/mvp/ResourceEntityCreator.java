/*
 * Parcelable factory behind ResourceEntity.CREATOR. It rebuilds one entity through the protected
 * Parcel constructor, which this package can reach, and allocates arrays of the requested length.
 */
package com.eldero.android.product.base.column.mvp;

import android.os.Parcel;
import android.os.Parcelable;

final class ResourceEntityCreator implements Parcelable.Creator<ColumnEntity.ResourceEntity> {

    @Override
    public ColumnEntity.ResourceEntity createFromParcel(Parcel parcel) {
        return new ColumnEntity.ResourceEntity(parcel);
    }

    @Override
    public ColumnEntity.ResourceEntity[] newArray(int i) {
        return new ColumnEntity.ResourceEntity[i];
    }
}
