package com.eldero.android.product.application.home.banner;

import com.eldero.android.platform.base.Presenter;

/**
 * Loads of the home screen.
 */
public interface HomeContract extends Presenter<ColumnListView> {

    /** Sections of a column from the server. */
    void loadColumn(String id);

    /** Sections of a column from the local cache. */
    void loadColumnDetail(String id);

    /** Apps of a section from the local cache. */
    void loadInfoList(String resourceId, int page);

    /** Apps of a section from the server. */
    void loadBanner(String id, int bannerCount);

    void loadWeather();

    void showCachedList(String tag, int bannerCount, boolean isBanner);

    void loadBannerList(String typeId, int bannerCount, boolean isBanner);
}
