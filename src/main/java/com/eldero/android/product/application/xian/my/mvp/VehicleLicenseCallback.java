/*
 * Receives the xUtils response for the vehicle license lookup, parses it with a new
 * CardInfoParser, and reports the records to the load callback.
 */
package com.eldero.android.product.application.xian.my.mvp;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

class VehicleLicenseCallback implements Callback.CommonCallback<String> {
    final CardInfoRepository repository;
    final CardInfoLoadCallback callback;

    VehicleLicenseCallback(CardInfoRepository repository, CardInfoLoadCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Network or server errors reach the load callback with a fixed message. The throwable
        // itself is not passed on.
        callback.onFailure("获取数据异常");
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onSuccess(String responceBody) {
        CardInfoEntity cardInfoEntity = new CardInfoParser().parseVehicleLicense(responceBody);
        // A null or empty resources list is replaced by a fresh empty list, so the load callback
        // gets a non-null list on both branches.
        if (cardInfoEntity.getResources() == null || cardInfoEntity.getResources().size() == 0) {
            List<CardInfoEntity.ResourceEntity> resources = new ArrayList<>();
            callback.onCardsLoaded(resources);
        } else if (cardInfoEntity.getResources().size() > 0) {
            callback.onCardsLoaded(cardInfoEntity.getResources());
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }
}
