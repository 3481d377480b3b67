/*
 * Receives the outcome of a resource request: either the parsed list or an error message.
 */
package com.eldero.android.product.base.column.mvp;

import java.util.List;

public interface ResourceCallback {

    /**
     * 数据加载成功
     */
    void onSuccess(List<ColumnEntity.ResourceEntity> list);

    /**
     * 请求异常
     */
    void onError(String msg);
}
