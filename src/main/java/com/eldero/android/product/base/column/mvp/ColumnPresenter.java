/*
 * Presenter contract for a ColumnView. It loads channel lists, category lists and their
 * sub-categories against a caller-supplied old version, loads resources for a category id,
 * persists resource lists per category, and handles a tap on a resource.
 */
package com.eldero.android.product.base.column.mvp;

import com.eldero.android.platform.base.Presenter;

import java.util.List;

public interface ColumnPresenter extends Presenter<ColumnView>{

    /**
     * 加载频道
     */
    void loadChannelList(String channelId, String oldVersion);

    /**
     * 加载栏目一次请求子栏目
     */
    void loadColumnList(String cateId, String oldVersion);

    /**
     * 加载子栏目
     */
    void loadCates(String oldVersion, String cateId);

    /**
     * 保存资源到数据库
     */
    void saveResources(List<ColumnEntity.ResourceEntity> resourceList, String cateId);

    /**
     * 根据栏目Id加载资源
     */
    void loadColumn(String cateId);

    /**
     * 点击资源
     */
    void openResource(ColumnEntity.ResourceEntity resourceEntity, String resourceName);
}
