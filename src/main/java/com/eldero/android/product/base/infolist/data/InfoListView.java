/*
 * Lists what the presenter can show: a refreshed list or a refresh error, and appended items or a
 * load-more error.
 */
package com.eldero.android.product.base.infolist.data;

import com.eldero.android.platform.base.BaseView;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.List;

public interface InfoListView extends BaseView {
    void showRefreshList(List<InfoListEntity.InfoEntity> list);

    void showRefreshError();

    void showMoreInfoList(List<InfoListEntity.InfoEntity> list);

    void showMoreError();
}
