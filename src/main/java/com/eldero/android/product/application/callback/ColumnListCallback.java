package com.eldero.android.product.application.callback;

import com.eldero.android.product.base.column.mvp.ColumnEntity;

import java.util.List;

/**
 * 栏目资源列表加载完成的回调。
 */
public interface ColumnListCallback {
    /**
     * 当栏目资源列表加载完成时回调。
     *
     * @param data 栏目资源列表
     */
    void onColumnsLoaded(List<ColumnEntity.ResourceEntity> data);
}
