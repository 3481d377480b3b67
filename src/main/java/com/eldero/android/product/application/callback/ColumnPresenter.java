package com.eldero.android.product.application.callback;

import com.eldero.android.platform.base.Presenter;

/**
 * 栏目表现层接口，由 {@link ColumnPresenterImpl} 实现。
 */
public interface ColumnPresenter extends Presenter<ColumnListView> {
    /**
     * 拉取栏目。
     *
     * @param firstColumn 栏目标识
     */
    void loadColumns(String firstColumn);

    /**
     * 按客户号提交用户信息修复，提示信息交给视图展示。
     */
    void loadRepair(String customerId, String userId, String operSys);
}
