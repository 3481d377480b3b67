/*
 * View contract for favorites: show the loaded articles, or show an empty state when none are
 * saved.
 */
package com.eldero.android.product.base.favorite;

import com.eldero.android.platform.base.BaseView;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.List;

public interface FavoriteView extends BaseView {
    void showList(List<InfoListEntity.InfoEntity> list);
    void showEmptyView();
}
