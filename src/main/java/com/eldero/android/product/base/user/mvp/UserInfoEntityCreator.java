/*
 * Creates UserInfoEntity objects for Android's Parcelable machinery by calling the entity's
 * protected Parcel constructor, and sizes arrays of them.
 */
package com.eldero.android.product.base.user.mvp;

import android.os.Parcel;
import android.os.Parcelable;

final class UserInfoEntityCreator implements Parcelable.Creator<UserInfoEntity> {
    @Override
    public UserInfoEntity createFromParcel(Parcel source) {
        return new UserInfoEntity(source);
    }

    @Override
    public UserInfoEntity[] newArray(int size) {
        return new UserInfoEntity[size];
    }
}
