/*
 * Connects InfoListView to InfoListModel. Each request passes a callback object that holds this
 * presenter and reads its view when results arrive. requestInfoList feeds MoreInfoCallback,
 * loadMoreList feeds RefreshInfoCallback, and refreshList reads local data and updates the view
 * directly.
 */
package com.eldero.android.product.base.infolist.mvp;

import com.eldero.android.platform.base.BasePresenter;

import java.util.List;

public class InfoListPresenterImpl extends BasePresenter<InfoListView> implements InfoListPresenter {

    private InfoListModel model;

    public InfoListPresenterImpl() {
        model = new InfoListModel();
    }

    @Override
    public void requestInfoList(String resourcecode, String resName, String id, String flag, int pagesize, int type) {
        // The constant 2 fills the same slot where loadMoreList passes 1, and results go to
        // showMoreInfoList through MoreInfoCallback.
        model.requestInfoList(resourcecode, resName, id, flag, 2, type, new MoreInfoCallback(this));
    }

    //从本地刷新最新的数据
    @Override
    public void refreshList(String resourceID, int pageIndex, boolean isBanner) {
        // Nothing is shown when the local query returns null or an empty list, or when no view is
        // attached, so the view keeps its current content.
        List<InfoListEntity.InfoEntity> infoEntityList = model.queryLocalInfos(resourceID, pageIndex);
        if (infoEntityList != null && infoEntityList.size() > 0 && view != null) {
            if (isBanner) {
                ((InfoListView) view).showBannerList(infoEntityList);
            } else {
                ((InfoListView) view).showLocalList(infoEntityList);
            }
        }
    }


    //从服务器刷新最新数据
    @Override
    public void loadMoreList(String resourceId, int pageSize, boolean isBanner) {
        // Id and flag are sent empty with 1 in the slot where requestInfoList sends 2. isBanner
        // travels inside the callback to choose the view method later.
        model.requestInfoList(resourceId, "", "", "", 1, pageSize, new RefreshInfoCallback(this, isBanner));
    }

}
