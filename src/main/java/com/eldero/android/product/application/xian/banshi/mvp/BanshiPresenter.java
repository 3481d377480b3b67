/*
 * Presenter contract bound to a BanshiView, covering area, scene, department theme and paged
 * keyword search loads.
 */
package com.eldero.android.product.application.xian.banshi.mvp;

import com.eldero.android.platform.base.Presenter;

public interface BanshiPresenter extends Presenter<BanshiView> {

    void loadAreaList();

    void loadSceneList(String resourceId, String regionCode,
                       String type);
    void loadDeptTheme(String resourceId,
                                  String regionCode, String type);
    /**
     * pageNo and pageSize select the page, and keyWords is the search text.
     */
    void loadSearchList(String type,String resourceId,String code,String regionCode,
                         int pageNo, int pageSize,String keyWords);

}
