/*
 * Sends each view action to the model with a callback that reports to the attached view. Refresh
 * requests load type 1 with an empty id; load more requests type 2, passing the last id in the
 * model's url parameter.
 */
package com.eldero.android.product.base.infolist.data;

import com.eldero.android.platform.base.BasePresenter;

public class InfoListPresenterImpl extends BasePresenter<InfoListView> implements InfoListPresenter {
    private InfoListModel model;

    public InfoListPresenterImpl() {
        model = new InfoListModel();
    }

    @Override public void loadMore(String lastId) {
        model.requestList(lastId, 2,new LoadMoreCallback(InfoListPresenterImpl.this));
    }

    @Override public void loadLocal() {
        model.loadFromDb(new RefreshLocalCallback(InfoListPresenterImpl.this));
    }

    @Override public void refresh() {
        model.requestList("",1,new RefreshCallback(InfoListPresenterImpl.this));
    }


}
