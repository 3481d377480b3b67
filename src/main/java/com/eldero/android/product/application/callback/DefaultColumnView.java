/*
 * Adapts the many-method ColumnView callback to the repair flow, keeping its presenter so each
 * message reaches whichever view is attached at that moment.
 */
package com.eldero.android.product.application.callback;

import com.eldero.android.product.application.xian.my.mvp.CardInfoEntity;
import com.eldero.android.product.base.column.mvp.ColumnEntity;

import java.util.List;

/**
 * {@link ColumnPresenterImpl#loadRepair} 的回调。
 * 只把 {@link #showMessage(String)} 的提示信息转给视图，
 * 其余回调在此被忽略。
 */
class DefaultColumnView implements ColumnView {
    private final ColumnPresenterImpl presenter;

    DefaultColumnView(ColumnPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showColumnError(String msg) {
    }

    @Override
    public void showColumns(List<ColumnEntity.ResourceEntity> data) {
    }

    @Override
    public void showToken(String token) {
    }

    @Override
    public void showCards(List<CardInfoEntity.ResourceEntity> data) {
    }

    @Override
    public void showMessage(String msg) {
        // When no view is attached, the message is dropped rather than being passed to a null
        // view.
        if (presenter.view != null) {
            presenter.view.showColumnMessage(msg);
        }
    }
}
