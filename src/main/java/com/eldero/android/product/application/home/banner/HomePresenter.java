/*
 * Drives the home screen's ColumnListView. Each load method hands a request to one model, together
 * with a callback object that gets this presenter and later pushes results to its view.
 * ColumnModel handles columns, resources and banner categories, BanshiModel handles info lists and
 * cached infos, and HotSearchModel handles weather.
 */
package com.eldero.android.product.application.home.banner;

import com.eldero.android.platform.base.BasePresenter;
import com.eldero.android.product.application.xian.banshi.mvp.BanshiModel;
import com.eldero.android.product.base.column.mvp.ColumnModel;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.base.user.mvp.UserModel;

import java.util.List;

public class HomePresenter extends BasePresenter<ColumnListView> implements HomeContract{

    private ColumnModel columnModel = new ColumnModel();
    private BanshiModel banshiModel = new BanshiModel();
    private UserModel userModel = new UserModel();
    private HotSearchModel weatherModel = new HotSearchModel();

    @Override
    public void loadColumn(String id) {
        columnModel.fetchCates(id, new CatesCallback(this, id));
    }


    @Override
    public void loadInfoList(String resourceId, int page) {
        // The page number goes to the callback, not to the model request.
        columnModel.findCateResources(resourceId, new CateResourcesCallback(this, page));
    }

    @Override
    public void loadColumnDetail(String id) {
        // The same id is passed twice.
        columnModel.findCateResourcesSorted(id, id, new SortedResourcesCallback(this));
    }

    @Override
    public void loadWeather() {
        weatherModel.loadWeather(new WeatherCallback(this));
    }

    @Override
    public void loadBanner(String id, int bannerCount) {
        // The id and bannerCount go to the callback so it can use them when the category list
        // comes back.
        columnModel.fetchCateList(id, new CateListCallback(this, id, bannerCount));
    }

    @Override
    public void showCachedList(String tag, int bannerCount, boolean isBanner) {
        // Reads at most bannerCount cached infos for the tag; a null or empty result changes
        // nothing.
        List<InfoListEntity.InfoEntity> cacheList = banshiModel.queryCachedInfos(tag, bannerCount);
        if (cacheList != null && cacheList.size() > 0) {
            // Only the banner is filled from the cache
            if (view != null && isBanner) {
                ((ColumnListView) view).showBannerList(cacheList);
            }
        }
    }

    @Override
    public void loadBannerList(String typeId, int bannerCount, boolean isBanner) {
        // The isBanner flag travels in ListCallback, which decides whether showBannerList or
        // showRefreshList gets the result.
        banshiModel.loadInfoList(typeId, "", "", "", 1, bannerCount, new ListCallback(this, isBanner));
    }
}
