/*
 * Parcelable factory behind ResourceEntity.CREATOR. createFromParcel calls the entity's Parcel
 * constructor, and newArray returns an array of the requested size with every slot null.
 */
package com.eldero.android.product.application.xian.my.mvp;

import android.os.Parcel;
import android.os.Parcelable;

final class ResourceEntityCreator implements Parcelable.Creator<CardInfoEntity.ResourceEntity> {
    ResourceEntityCreator() {
    }

    @Override
    public CardInfoEntity.ResourceEntity createFromParcel(Parcel in) {
        return new CardInfoEntity.ResourceEntity(in);
    }

    @Override
    public CardInfoEntity.ResourceEntity[] newArray(int size) {
        return new CardInfoEntity.ResourceEntity[size];
    }
}
