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
     * 拉取卡片列表，提示信息交给视图展示。
     */
    void loadCards(String pageSize, String siteId, String columnId);
}
