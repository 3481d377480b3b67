/*
 * View contract used by ColumnPresenter: it renders one list of resource entities as resources and
 * another as columns.
 */
package com.eldero.android.product.base.column.mvp;

import com.eldero.android.platform.base.BaseView;

import java.util.List;

public interface ColumnView extends BaseView{

    /**
     * 显示资源列表
     */
    void showResources(List<ColumnEntity.ResourceEntity> resourceList);

    /**
     * 显示栏目
     */
    void showColumnList(List<ColumnEntity.ResourceEntity> columnList);
}
