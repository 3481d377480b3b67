/*
 * View contract that receives loaded lists: scenes, areas, department themes, and refreshed or
 * appended info pages, with separate error hooks for refresh and load-more.
 */
package com.eldero.android.product.application.xian.banshi.mvp;

import com.eldero.android.platform.base.BaseView;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity.InfoEntity;

import java.util.List;

public interface BanshiView extends BaseView {

    void showSceneList(List<InfoEntity> infoList);

    void showArea(List<AreaEntity> areaEntityList);

    void showRefreshList(List<InfoEntity> infoList, String emptyMsg);

    void showRefreshError();

    void showMoreInfoList(List<InfoEntity> infoList,String emptyMsg);

    void showMoreError();

    /**
     * Themes arrive as AreaEntity lists, matching how theme responses are parsed.
     */
    void showDeptThemeList(List<AreaEntity> themeList,String emptyMsg);
}
