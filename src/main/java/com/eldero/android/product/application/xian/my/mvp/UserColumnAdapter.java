/*
 * Adapts ColumnView for the file token request passed to UserModel. Only showToken acts, passing
 * the token to view.showFileToken while view is set. Columns, cards, errors and messages are
 * ignored, so the view hears nothing through this adapter except the token.
 */
package com.eldero.android.product.application.xian.my.mvp;

import com.eldero.android.product.application.callback.ColumnView;
import com.eldero.android.product.base.column.mvp.ColumnEntity;

import java.util.List;

class UserColumnAdapter implements ColumnView {
    final CardInfoPresenterImpl presenter;

    UserColumnAdapter(CardInfoPresenterImpl presenter) {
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
    }

    @Override
    public void showToken(String token) {
        if (presenter.view != null) {
            presenter.view.showFileToken(token);
        }
    }

    @Override
    public void showMessage(String message) {
    }
}
