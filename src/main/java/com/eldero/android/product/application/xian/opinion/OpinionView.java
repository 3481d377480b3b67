/*
 * View contract that an MVP presenter drives for the opinion screens: first-page and next-page
 * list results with matching error calls, user toasts, a single item's detail, info-list entries
 * and area lists.
 */
package com.eldero.android.product.application.xian.opinion;

import com.eldero.android.platform.base.BaseView;
import com.eldero.android.product.application.xian.banshi.mvp.AreaEntity;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.List;

public interface OpinionView extends BaseView {

    void showRefresh(List<OpinionItem> list);

    void showMore(List<OpinionItem> list);

    void showRefreshError();

    void showMoreError();

    void toastFailed(String msg);

    void toastSuccessed(String msg);

    void showDetail(OpinionItem item);

    void showRefreshList(List<InfoListEntity.InfoEntity> list);

    void showArea(List<AreaEntity> list);

}
