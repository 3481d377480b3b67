/*
 * Receiver for BanshiModel results: area lists, info lists, new-item counts and error messages.
 */
package com.eldero.android.product.application.xian.banshi.mvp;

import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.List;

public interface BanshiCallback {

    void onAreaList(List<AreaEntity> areaEntityList);

    void onInfoList(List<InfoListEntity.InfoEntity> infoList);

    /**
     * Receives the number of new items as text, either "1" to "10" or "10+".
     */
    void onCountChanged(String infoCount);

    void onError(String error);

}
