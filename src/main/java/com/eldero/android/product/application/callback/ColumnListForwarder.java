/*
 * Created for each loadColumnsFor call, it ends the two-step column load: the list reaches
 * showColumnList as received, and the presenter's view must be attached because it is not checked
 * for null.
 */
package com.eldero.android.product.application.callback;

import com.eldero.android.product.base.column.mvp.ColumnEntity;

import java.util.List;

/**
 * 栏目数据回调转发器。
 * 将 {@link com.eldero.android.product.base.user.mvp.UserModel} 的栏目资源查询结果
 * 直接转发给视图层以完成渲染。
 */
class ColumnListForwarder implements ColumnListCallback {
    private final ColumnPresenterImpl presenter;

    ColumnListForwarder(ColumnPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onColumnsLoaded(List<ColumnEntity.ResourceEntity> data) {
        presenter.view.showColumnList(data);
    }
}
