/*
 * View side of the card screens. showFileToken receives a token string, and each of the other
 * seven methods receives a list of ResourceEntity to display.
 */
package com.eldero.android.product.application.xian.my.mvp;

import com.eldero.android.platform.base.BaseView;

import java.util.List;

public interface CardInfoView extends BaseView {
    void showCards(List<CardInfoEntity.ResourceEntity> list);

    void showFileToken(String token);

    void showParticipation(List<CardInfoEntity.ResourceEntity> list);

    void showSocialSecurity(List<CardInfoEntity.ResourceEntity> list);

    void showVehicleLicense(List<CardInfoEntity.ResourceEntity> list);

    void showDriverLicense(List<CardInfoEntity.ResourceEntity> list);

    void showHealthCard(List<CardInfoEntity.ResourceEntity> list);

    void showIdCard(List<CardInfoEntity.ResourceEntity> list);
}
