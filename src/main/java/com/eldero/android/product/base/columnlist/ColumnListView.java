package com.eldero.android.product.base.columnlist;

import com.eldero.android.platform.base.BaseView;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.List;

/**
 * View driven by ColumnListPresenterImpl; local methods show cached rows, the refresh methods show
 * network results.
 */
public interface ColumnListView extends BaseView{

    /**
     * 显示栏目
     * @param columns   栏目列表
     */
    void showColumns(List<ColumnEntity.ResourceEntity> columns);

    /**
     * 显示轮播列表
     * @param list      数据列表
     */
    void showBannerList(List<InfoListEntity.InfoEntity> list);

    /**
     * 显示数据库中轮播列表
     * @param list      数据列表
     */
    void showLocalBanner(List<InfoListEntity.InfoEntity> list);

    /**
     * 显示数据库中列表
     * @param list      数据列表
     */
    void showLocalList(List<InfoListEntity.InfoEntity> list);

    /**
     * 显示轮播条为空
     */
    void showEmptyBanner();

    /**
     * 显示刷新列表
     * @param list  数据列表
     */
    void showRefreshList(List<InfoListEntity.InfoEntity> list);

    /**
     * 刷新失败
     */
    void showRefreshError();
}
