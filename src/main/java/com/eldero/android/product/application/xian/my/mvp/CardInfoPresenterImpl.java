package com.eldero.android.product.application.xian.my.mvp;

import com.eldero.android.platform.base.BasePresenter;
import com.eldero.android.product.base.user.mvp.UserModel;

public class CardInfoPresenterImpl extends BasePresenter<CardInfoView> implements
        CardInfoPresenter {
    private CardInfoRepository repository = new CardInfoRepository();
    private UserModel userRepository = new UserModel();

    @Override
    public void showSuccess(String phone) {
        // Loads the user's columns for the phone number; the result goes to view.showCards.
        userRepository.requestColumns(phone, new UserCardListAdapter(this));
    }

    @Override
    public void showImageUrl(String identity) {
        // Despite its name, this method requests the driver license.
        repository.fetchDriverLicense(identity, new DriverLicenseAdapter(this));
    }

    @Override
    public void showFilename(String idcard) {
        // 请求网络
        repository.fetchIdCard(idcard, new IdCardAdapter(this));
    }

    @Override
    public void showCard(final String identity, final CardInfoEntity.ResourceEntity entity) {
        // The given entity is filled in place by the participation response.
        repository.fetchPersonalParticipation(identity, entity, new ParticipationAdapter(this));
    }

    @Override
    public void showMessage(String identity) {
        repository.fetchVehicleLicense(identity, new VehicleLicenseAdapter(this));
    }

    @Override
    public void showDeleteResult(String identity) {
        //请求网络
        repository.fetchSocialSecurity(identity, new SocialSecurityAdapter(this));
    }

    @Override
    public void hideLoading() {
        // Loads all user data; only an error reaches the view.
        userRepository.loadAllData(new UserColumnAdapter(this));
    }

    @Override
    public void showFailure(String identity) {
        repository.fetchHealthCard(identity, new HealthCardAdapter(this));
    }
}
