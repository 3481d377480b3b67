/*
 * Display surface that the light presenter's callbacks drive. It covers the app list, the column
 * list with its empty-case signal, and the info list.
 */
package com.eldero.android.product.base.light.mvp;

import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.List;

import com.eldero.android.platform.base.BaseView;

public interface LightView extends BaseView {

    /**
     * Receives null when the info list request fails.
     */
    void showInfoList(List<InfoListEntity.InfoEntity> InfoListEntity);
    void showAppList(List<ColumnEntity.ResourceEntity> ColumnInfoEntityList);
    void showColumnList(List<ColumnEntity.ResourceEntity> ColumnInfoEntity);
    /**
     * Called when the column list comes back empty.
     */
    void showColumnListerror();

}
