/*
 * Receives the participation lookup response and has the parser fill the entity supplied at
 * request time. It then reports the result list to the load callback.
 */
package com.eldero.android.product.application.xian.my.mvp;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

class ParticipationCallback implements Callback.CommonCallback<String> {
    final CardInfoRepository repository;
    /**
     * Supplied by the caller and changed in place by parsePersonalParticipation. After a
     * successful parse it is the one element of the delivered list.
     */
    final CardInfoEntity.ResourceEntity entity;
    final CardInfoLoadCallback callback;

    ParticipationCallback(CardInfoRepository repository, CardInfoEntity.ResourceEntity entity, CardInfoLoadCallback callback) {
        this.repository = repository;
        this.entity = entity;
        this.callback = callback;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        callback.onFailure("获取数据异常");
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onSuccess(String responceBody) {
        CardInfoEntity cardInfoEntity = new CardInfoParser().parsePersonalParticipation(responceBody, entity);
        // Blank or non-"00" responses deliver a fresh empty list, and in that case entity is not
        // modified.
        if (cardInfoEntity.getResources() == null || cardInfoEntity.getResources().size() == 0) {
            List<CardInfoEntity.ResourceEntity> resources = new ArrayList<>();
            callback.onCardsLoaded(resources);
        }
        // This check excludes the one above, so only one onCardsLoaded call happens per response.
        if (cardInfoEntity.getResources() != null && cardInfoEntity.getResources().size() > 0) {
            callback.onCardsLoaded(cardInfoEntity.getResources());
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }
}
