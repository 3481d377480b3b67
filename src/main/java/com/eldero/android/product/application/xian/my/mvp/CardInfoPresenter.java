package com.eldero.android.product.application.xian.my.mvp;

import com.eldero.android.platform.base.Presenter;

/**
 * Presenter contract for card data; each method fetches one kind of card for the view.
 */
public interface CardInfoPresenter extends Presenter<CardInfoView> {
    void loadFileToken();

    void loadParticipation(String idCard, CardInfoEntity.ResourceEntity resourceEntity);

    void loadSocialSecurity(String idCard);

    void loadHealthCard(String idCard);

    void loadIdCard(String idCard);

    void loadDriverLicense(String idCard);

    void loadVehicleLicense(String idCard);

    void loadUserCards(String idCard);
}
