/*
 * Display contract for the info list screen: it shows refreshed, appended, banner or cached lists,
 * reports refresh and load-more failures, and shows a top message with a count text.
 */
package com.eldero.android.product.base.infolist.mvp;

import java.util.List;

import com.eldero.android.platform.base.BaseView;

public interface InfoListView extends BaseView {

	void showMoreInfoList(List<InfoListEntity.InfoEntity> localArrayList);

	void showRefreshList(List<InfoListEntity.InfoEntity> localArrayList);

	void showRefreshError();

	void showMoreError();

	void showBannerList(List<InfoListEntity.InfoEntity> localArrayList);
	void showLocalList(List<InfoListEntity.InfoEntity> localArrayList);

	void showTopMessage(String num);
}
