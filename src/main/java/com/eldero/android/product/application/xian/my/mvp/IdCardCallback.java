/*
 * Handles the ID card lookup response. It parses the body and caches non-empty results in the
 * local database, keyed by the queried ID number. It then reports the list to the load callback.
 */
package com.eldero.android.product.application.xian.my.mvp;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

class IdCardCallback implements Callback.CommonCallback<String> {
    final CardInfoRepository repository;
    final CardInfoLoadCallback callback;
    /**
     * Holds the number that was queried. It is used as the delete key, not the idcard values
     * inside the parsed records.
     */
    final String idcard;

    IdCardCallback(CardInfoRepository repository, CardInfoLoadCallback callback, String idcard) {
        this.repository = repository;
        this.callback = callback;
        this.idcard = idcard;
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
        CardInfoEntity cardInfoEntity = new CardInfoParser().parseIdCard(responceBody);
        // Empty or missing results skip the cache entirely, so earlier rows for this number are
        // kept.
        if (cardInfoEntity.getResources() == null || cardInfoEntity.getResources().size() == 0) {
            List<CardInfoEntity.ResourceEntity> resources = new ArrayList<>();
            callback.onCardsLoaded(resources);
        } else if (cardInfoEntity.getResources().size() > 0) {
            try {
                // Old rows for this number are deleted before the new ones are saved, so repeated
                // lookups do not pile up duplicate rows.
                repository.db.delete(CardInfoEntity.ResourceEntity.class,
                        WhereBuilder.b("idcard", "=", idcard));
                repository.db.save(cardInfoEntity.getResources());
            } catch (DbException mE) {
                // A database failure is only printed. The parsed list is still delivered to the
                // load callback.
                mE.printStackTrace();
            }
            callback.onCardsLoaded(cardInfoEntity.getResources());
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }
}
