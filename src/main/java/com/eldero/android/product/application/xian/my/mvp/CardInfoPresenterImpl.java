/*
 * Starts each card lookup for the view and routes the answer back to it. Every load method hands
 * the repository, or the user model, an adapter that holds this presenter. When data arrives, the
 * adapter calls the matching show method on view if view is still set. None of these adapters
 * forward errors to the view.
 */
package com.eldero.android.product.application.xian.my.mvp;

import com.eldero.android.platform.base.BasePresenter;
import com.eldero.android.product.base.user.mvp.UserModel;

public class CardInfoPresenterImpl extends BasePresenter<CardInfoView> implements
        CardInfoPresenter {
    /**
     * Each presenter builds its own repository, so each also holds its own DbManager reference
     * through that repository's field.
     */
    private CardInfoRepository repository = new CardInfoRepository();
    private UserModel userRepository = new UserModel();

    @Override
    public void loadUserCards(String idCard) {
        // Loads the user's cards for the ID card number; the result goes to view.showCards.
        userRepository.requestIdCardData(idCard, new UserCardListAdapter(this));
    }

    @Override
    public void loadDriverLicense(String identity) {
        repository.fetchDriverLicense(identity, new DriverLicenseAdapter(this));
    }

    @Override
    public void loadIdCard(String idcard) {
        // 请求网络
        repository.fetchIdCard(idcard, new IdCardAdapter(this));
    }

    @Override
    public void loadParticipation(final String identity, final CardInfoEntity.ResourceEntity entity) {
        // The entity is carried through the request unchanged until the response arrives, and then
        // the parser fills it in place.
        repository.fetchPersonalParticipation(identity, entity, new ParticipationAdapter(this));
    }

    @Override
    public void loadVehicleLicense(String identity) {
        repository.fetchVehicleLicense(identity, new VehicleLicenseAdapter(this));
    }

    @Override
    public void loadSocialSecurity(String identity) {
        //请求网络
        repository.fetchSocialSecurity(identity, new SocialSecurityAdapter(this));
    }

    @Override
    public void loadFileToken() {
        // Loads the file token; only the token reaches the view.
        userRepository.requestFileToken(new UserColumnAdapter(this));
    }

    @Override
    public void loadHealthCard(String identity) {
        repository.fetchHealthCard(identity, new HealthCardAdapter(this));
    }
}
