package com.eldero.android.product.base.column.mvp;

import java.util.List;

/**
 * 栏目加载后回调
 */

public interface ColumnCallback {

    /**
     * 栏目查询成功
     * @param list  栏目列表
     */
    void onSuccess(List<ColumnEntity.ResourceEntity> list);

    /**
     * 栏目查询为空
     */
    void onEmpty();
}
