package com.eldero.android.product.application.xian.my.mvp;

import com.eldero.android.platform.base.Presenter;

/**
 * Presenter contract for card data; each method hands a result or message on for display.
 */
public interface CardInfoPresenter extends Presenter<CardInfoView> {
    void hideLoading();

    void showCard(String str, CardInfoEntity.ResourceEntity resourceEntity);

    void showDeleteResult(String str);

    void showFailure(String str);

    void showFilename(String str);

    void showImageUrl(String str);

    void showMessage(String str);

    void showSuccess(String str);
}
