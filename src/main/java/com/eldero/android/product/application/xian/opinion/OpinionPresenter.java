/*
 * Carries out the opinion screen's actions, pairing each request with a callback class that routes
 * the reply back to the attached OpinionView. Feedback list, detail and submit requests go through
 * an OpinionRequest, while area and info lists go through a BanshiModel. Each call builds a new
 * callback holding this presenter, so results reach whatever view is attached when they arrive.
 */
package com.eldero.android.product.application.xian.opinion;

import com.eldero.android.platform.base.BasePresenter;
import com.eldero.android.product.application.xian.banshi.mvp.BanshiModel;

public class OpinionPresenter extends BasePresenter<OpinionView> implements OpinionPresenterBase{
    private OpinionRequest api = new OpinionRequest();
    private BanshiModel banshiModel = new BanshiModel();

    /**
     * Sends the same request as refreshList; only the callback differs, and it hands results to
     * showMore instead of showRefresh.
     */
    public void loadMore(String type, int curpage, int pagesize, String customerid) {
        api.loadList(type, curpage, pagesize, customerid, new LoadMoreCallback(this));
    }

    public void loadDetail(String orderId, String customerid) {
        api.loadDetail(orderId, customerid, new DetailCallback(this));
    }

    public void refreshList(String type, int curpage, int pagesize, String customerid) {
        api.loadList(type, curpage, pagesize, customerid, new RefreshCallback(this));
    }

    @Override
    public void submit(String type, String deptno, String itemno, String userno, String suggest, String username, String phone, String title, String customerid, String info) {
        api.submit(type, deptno, itemno, userno, suggest, username, phone, title, customerid, info, new ToastCallback(this));
    }


    @Override
    public void loadSceneList(String city, String type) {
        banshiModel.loadSceneList(city, type, new AreaCallback(this));
    }

    @Override
    public void loadInfoList(String configName, String keyWord, String order, String direction, int page, int size, String apiName) {
        banshiModel.loadRefreshInfoList(configName, keyWord, order, direction, page, size, apiName, new InfoListCallback(this));
    }
}
