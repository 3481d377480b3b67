/*
 * Receives InfoListModel's request results: one detail entity, a parsed list, an error message or
 * a new-item count text.
 */
package com.eldero.android.product.base.infolist.mvp;

import java.util.List;

public interface InfoListCallback {

    void onInfoLoaded(InfoListEntity.InfoEntity infoEntity);

    void onError(String error);

    void onListLoaded(List<InfoListEntity.InfoEntity> infoEntities);

    void showNewCount(String count);
}
