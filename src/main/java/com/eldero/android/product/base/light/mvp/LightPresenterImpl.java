/*
 * Starts each light-screen request on the column or info-list model it owns. It wraps itself in a
 * fresh callback object per request, and that callback later reads the view field to push results
 * to LightView.
 */
package com.eldero.android.product.base.light.mvp;

import com.eldero.android.platform.base.BasePresenter;
import com.eldero.android.product.base.column.mvp.ColumnModel;
import com.eldero.android.product.base.infolist.mvp.InfoListModel;

public class LightPresenterImpl extends BasePresenter<LightView> implements LightPresenter {

    private WeatherModel weatherModel = new WeatherModel();
    private ColumnModel columnModel = new ColumnModel();
    private InfoListModel infoListModel = new InfoListModel();

    @Override
    public void loadAppList(String cateid) {
        // The result goes to showAppList, and an empty result leaves the view untouched.
        columnModel.findCateResources(cateid, new AppColumnCallback(this));
    }

    @Override
    public void loadAppColumns(String appid) {
        columnModel.fetchCateList(appid, new AppListCallback(this));
    }

    @Override
    public void refreshColumns(final String cateid) {
        // Once the fetch succeeds, the callback reloads the column list for cateid, so a refresh
        // ends in ColumnListViewCallback.
        columnModel.fetchCates(cateid, new ColumnRefreshCallback(this, cateid));
    }

    @Override
    public void loadColumnList(final String cateid) {
        // Passes the same id as both arguments.
        columnModel.findCateResourcesSorted(cateid,cateid, new ColumnListViewCallback(this));
    }

    @Override
    public void loadInfoList(final String rescid) {
        // Only rescid varies, and every other argument is fixed. Failure reaches the view as a
        // null list.
        infoListModel.requestInfoList(rescid, "", "","", 1, 10, new InfoListViewCallback(this));
    }

}
