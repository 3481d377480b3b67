/*
 * Callback for the first, category step of a column load, holding the id given to loadColumns so
 * the second step can reuse it.
 */
package com.eldero.android.product.application.callback;

import com.eldero.android.product.application.xian.my.mvp.CardInfoEntity;
import com.eldero.android.product.base.column.mvp.ColumnEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link ColumnPresenterImpl#loadColumns(String)} 的回调：
 * <ul>
 *     <li>{@link #showColumns(List)}：成功后以同一个 ID 继续查询栏目资源</li>
 *     <li>{@link #showColumnError(String)}：失败时向视图回传空列表</li>
 * </ul>
 */
class SiteColumnView implements ColumnView {
    private final ColumnPresenterImpl presenter;
    /**
     * The id passed to loadColumns; the follow-up request uses it as both site id and column id.
     */
    private final String siteId;

    SiteColumnView(ColumnPresenterImpl presenter, String siteId) {
        this.presenter = presenter;
        this.siteId = siteId;
    }

    @Override
    public void showColumnError(String msg) {
        // With no view attached the failure is dropped. Otherwise a new empty list goes to
        // showColumnsLoaded rather than showColumnList.
        if (presenter.view != null) {
            List<ColumnEntity.ResourceEntity> empty = new ArrayList<>();
            presenter.view.showColumnsLoaded(empty);
        }
    }

    @Override
    public void showColumns(List<ColumnEntity.ResourceEntity> data) {
        // The follow-up resource query is built from the stored id alone, and its result ends in
        // ColumnListForwarder.
        presenter.loadColumnsFor(siteId, siteId);
    }

    @Override
    public void showToken(String token) {
    }

    @Override
    public void showCards(List<CardInfoEntity.ResourceEntity> data) {
    }

    @Override
    public void showMessage(String msg) {
    }
}
