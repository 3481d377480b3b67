/*
 * Receives the outcome of a favorites query: either a non-empty list or a signal that nothing is
 * saved.
 */
package com.eldero.android.product.base.favorite;

import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.List;

public interface FavoriteListCallback {
    void onLoaded(List<InfoListEntity.InfoEntity> result);
    void onEmpty();
}
