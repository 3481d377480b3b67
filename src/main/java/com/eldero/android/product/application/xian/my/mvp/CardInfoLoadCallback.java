/*
 * Reports a card load's outcome: the entity list on success, or a message string on failure.
 */
package com.eldero.android.product.application.xian.my.mvp;

import java.util.List;

public interface CardInfoLoadCallback {
    void onCardsLoaded(List<CardInfoEntity.ResourceEntity> list);

    void onFailure(String str);
}
