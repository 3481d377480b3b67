package com.eldero.android.product.application.callback;

import com.eldero.android.platform.base.BaseView;
import com.eldero.android.product.base.column.mvp.ColumnEntity;

import java.util.List;

/**
 * 栏目相关的 View 抽象接口，由 UI 层实现。
 */
public interface ColumnListView extends BaseView {
    /**
     * 显示栏目列表。
     *
     * @param data 当前要展示的栏目资源集合
     */
    void showColumnList(List<ColumnEntity.ResourceEntity> data);

    /**
     * 展示加载得到的栏目资源集合，栏目查询失败时为空列表。
     *
     * @param data 页面展示的栏目资源集合
     */
    void showColumnsLoaded(List<ColumnEntity.ResourceEntity> data);

    /**
     * 展示提示信息。
     *
     * @param message 提示内容
     */
    void showColumnMessage(String message);
}
