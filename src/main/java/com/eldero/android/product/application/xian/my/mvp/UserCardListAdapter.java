/*
 * Adapts the ColumnView interface so the ID card list request passed to UserModel can report to
 * this presenter. Only showCards is forwarded, to view.showCards while view is set. The column,
 * error, token and message callbacks do nothing.
 */
package com.eldero.android.product.application.xian.my.mvp;

import com.eldero.android.product.application.callback.ColumnView;
import com.eldero.android.product.base.column.mvp.ColumnEntity;

import java.util.List;

class UserCardListAdapter implements ColumnView {
    final CardInfoPresenterImpl presenter;

    UserCardListAdapter(CardInfoPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showColumns(List<ColumnEntity.ResourceEntity> resources) {
    }

    @Override
    public void showColumnError(String failReason) {
    }

    @Override
    public void showCards(List<CardInfoEntity.ResourceEntity> resources) {
        if (presenter.view != null) {
            presenter.view.showCards(resources);
        }
    }

    @Override
    public void showToken(String token) {
    }

    @Override
    public void showMessage(String message) {
    }
}
