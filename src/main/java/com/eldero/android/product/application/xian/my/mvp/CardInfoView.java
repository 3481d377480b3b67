package com.eldero.android.product.application.xian.my.mvp;

import com.eldero.android.platform.base.BaseView;

import java.util.List;

/**
 * Display side of the card screen, with one method for each card list the view can show.
 */
public interface CardInfoView extends BaseView {
    void showCards(List<CardInfoEntity.ResourceEntity> list);

    void showError(String str);

    void showExpiredCards(List<CardInfoEntity.ResourceEntity> list);

    void showNewCards(List<CardInfoEntity.ResourceEntity> list);

    void showPendingCards(List<CardInfoEntity.ResourceEntity> list);

    void showRemovedCards(List<CardInfoEntity.ResourceEntity> list);

    void showRenewedCards(List<CardInfoEntity.ResourceEntity> list);

    void showTransferCards(List<CardInfoEntity.ResourceEntity> list);
}
