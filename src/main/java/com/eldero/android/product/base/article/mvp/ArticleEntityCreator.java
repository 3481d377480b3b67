/*
 * Rebuilds ArticleEntity objects from a Parcel through its Parcel constructor, and sizes typed
 * arrays during Parcelable unmarshalling.
 */
package com.eldero.android.product.base.article.mvp;

import android.os.Parcel;
import android.os.Parcelable;

final class ArticleEntityCreator implements Parcelable.Creator<ArticleEntity> {
	@Override
	public ArticleEntity createFromParcel(Parcel source) {
		return new ArticleEntity(source);
	}
	@Override
	public ArticleEntity[] newArray(int size) {
		return new ArticleEntity[size];
	}
}
