package com.eldero.android.product.application.home.banner;

import com.eldero.android.platform.base.BaseView;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.base.light.mvp.WeatherEntity;

import java.util.List;

/**
 * Home and service screens that show column sections, banners and weather.
 */
public interface ColumnListView extends BaseView {

    /**
     * May get a null or empty list when the column has no sections.
     */
    void showColumnList(List<ColumnEntity.ResourceEntity> list);

    /**
     * Called when the server's sections could not be loaded.
     */
    void showColumnListerror();

    /**
     * Fed by both the cached app callback and the server app callback.
     */
    void showAppList(List<ColumnEntity.ResourceEntity> list);

    void showDeptList(List<ColumnEntity.ResourceEntity> list);

    void showDisList(List<ColumnEntity.ResourceEntity> list);

    void showBannerList(List<InfoListEntity.InfoEntity> list);

    void showRefreshList(List<InfoListEntity.InfoEntity> list);

    /** weather is null when none could be had. */
    void showWeather(WeatherEntity weather);
}
