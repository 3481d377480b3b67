/*
 * Presenter for the banshi screens: each load method forwards its arguments to one BanshiModel
 * request and hands it a fresh callback object holding this presenter plus any list key or theme
 * name the reply needs. Replies reach the UI only through those callbacks, which read the
 * inherited view field and drop the reply when it is null.
 */
package com.eldero.android.product.application.xian.banshi.mvp;

import com.eldero.android.platform.base.BasePresenter;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

public class BanshiPresenterImpl extends BasePresenter<BanshiView> implements BanshiPresenter {

    /**
     * One model per presenter, shared by every request.
     */
    private BanshiModel model = new BanshiModel();

    //刷新列表
    public void loadRefreshInfoList(String publicKey, final String areaCode, String cityType, String areaCode2,
                                    int currentPage, int pageSize, String keyWord,
                                    String listKey) {
        // Refresh and load-more go through the same model call and differ only in the literal 1
        // here versus 2 in loadMoreInfoList, and in which callback receives the result.
        model.loadMoreInfoList(publicKey, areaCode, cityType, areaCode2, currentPage, pageSize, keyWord, 1, new RefreshListCallback(this, listKey));
    }

    //部门主题列表
    @Override
    public void loadDeptTheme(final String publicKey, final String areaCode, final String themeName) {
        model.loadDeptTheme(publicKey, areaCode, new DeptThemeAltCallback(this, themeName));
    }

    /**
     * 场景
     **/
    @Override
    public void loadSceneList(final String key, final String areaCode, final String themeName) {
        model.loadSceneList(key, areaCode, new DeptThemeCallback(this, themeName));
    }

    //加载地区列表
    @Override
    public void loadAreaList() {
        model.loadAreas(new AreaListViewCallback(this));
    }

    @Override
    public void loadSearchList(String publicKey, String areaCode, String cityType, String areaCode2,
                               int currentPage, int pageSize, String keyWord) {
        // Search takes no list key, so results are shown as a refresh with
        // key "".
        model.loadRefreshInfoList(publicKey, areaCode, cityType, areaCode2, currentPage, pageSize, keyWord, new DefaultRefreshCallback(this));
    }

    /**
     * 加载更多列表
     */
    public void loadMoreInfoList(String publicKey, String areaCode, String cityType, String areaCode2,
                                 int pageNo, int requestNum, String keyWord,
                                 String listKey) {
        model.loadMoreInfoList(publicKey, areaCode, cityType, areaCode2, pageNo, requestNum, keyWord, 2, new MoreInfoCallback(this, listKey));
    }

    /*
   * 加载场景问答
   * */
    public void loadSceneList(InfoListEntity.InfoEntity infoEntity) {
        // Overload of loadSceneList that requests detail for a single item and shows the result
        // through showSceneList.
        model.loadInfoDetail(infoEntity, new SceneListCallback(this));
    }

}
