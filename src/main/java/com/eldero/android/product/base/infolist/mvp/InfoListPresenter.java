/*
 * Presenter contract for an InfoListView: refreshing or loading more of a category's list, from
 * the network or not, and requesting a list by area and direction.
 */
package com.eldero.android.product.base.infolist.mvp;

import com.eldero.android.platform.base.Presenter;

public interface InfoListPresenter extends Presenter<InfoListView> {

	void loadMoreList(String currentCid, int pageSize, boolean requestFromNet);

	void refreshList(String currentCid, int pageSize, boolean requestFromNet);

	void requestInfoList(String resourceid, String resourcename, String areacode, String areaname, int direction, int num);
}
