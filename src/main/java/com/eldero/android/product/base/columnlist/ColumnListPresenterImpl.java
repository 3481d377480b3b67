/*
 * Drives a ColumnListView from two sources. loadChannel passes the channel id to
 * ColumnModel.fetchCates and, through ChannelLoadCallback, requests the banner and infos with
 * requestInfoList. loadColumn uses findCateResourcesSorted and, through ColumnLoadCallback, fills
 * the banner and list from the queryLocal calls. Both paths build the same grouped list: one
 * header entry per resource, followed by that resource's infos.
 */
package com.eldero.android.product.base.columnlist;

import com.norlario.android.utilslibrary.StringUtils;
import com.eldero.android.platform.base.BasePresenter;
import com.eldero.android.product.api.UrlConstants;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.column.mvp.ColumnModel;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.base.infolist.mvp.InfoListModel;

import java.util.ArrayList;
import java.util.List;

public class ColumnListPresenterImpl extends BasePresenter<ColumnListView> implements ColumnListPresenter{

    private ColumnModel columnModel;
    private InfoListModel infoListModel;

    public ColumnListPresenterImpl() {
        columnModel = new ColumnModel();
        infoListModel = new InfoListModel();
    }

    @Override
    public void loadChannel(String channelId) {
        columnModel.fetchCates(channelId, new ChannelLoadCallback(this));
    }

    @Override
    public void loadColumn(final String cateId) {
        columnModel.findCateResourcesSorted(cateId, cateId, new ColumnLoadCallback(this));
    }

    void loadLocalBanner(List<ColumnEntity.ResourceEntity> resources) {
        // An empty list shows nothing here, and only the first resource's bannerid decides the
        // banner.
        if (resources.size() > 0) {
            String bannerId = resources.get(0).getBannerid();
            if (StringUtils.isEmpty(bannerId)) {
                view.showEmptyBanner();
            } else {
                List<InfoListEntity.InfoEntity> list = infoListModel.queryLocalInfos(bannerId, UrlConstants.gridColumns);
                view.showLocalBanner(list);
            }
        }
    }

    final void loadLocalList(List<ColumnEntity.ResourceEntity> resources) {
        // Joins the resource ids with commas and no trailing comma. For example, ids a, b and c
        // give "a,b,c", and an empty list gives an empty string.
        String resourceIds = "";
        for (int i = 0; i < resources.size(); i++) {
            ColumnEntity.ResourceEntity r = resources.get(i);
            if (i == resources.size() - 1) {
                resourceIds += r.getResourceId();
            } else {
                resourceIds += r.getResourceId() + ",";
            }
        }
        List<InfoListEntity.InfoEntity> list = infoListModel.queryLocalInfoList(resourceIds);
        // Nothing reaches the view when the local query returns null or no infos.
        if (list != null && list.size() > 0) {
            List<InfoListEntity.InfoEntity> listAll = new ArrayList<>();
            for (ColumnEntity.ResourceEntity r : resources) {
                String resourceid = r.getResourceId();
                // Each resource contributes a header entry copied from its id, name, time and
                // showtype, followed by every info with the same resource id. For example,
                // resources A and B with infos a1(A), b1(B) and a2(A) give A, a1, a2, B, b1.
                InfoListEntity.InfoEntity info = new InfoListEntity.InfoEntity();
                info.setResourceId(r.getResourceId());
                info.setResName(r.getResourceName());
                info.setTime(r.getTime());
                info.setInfoType(r.getShowtype());
                listAll.add(info);
                for (InfoListEntity.InfoEntity i : list) {
                    if (i.getResourceId().equals(resourceid))
                        listAll.add(i);
                }
            }
            view.showLocalList(listAll);
        }
    }

    /**
     * Shows the empty banner on an empty list, unlike loadLocalBanner.
     */
    final void loadRemoteBanner(List<ColumnEntity.ResourceEntity> resources) {
        if (resources.isEmpty()) {
            view.showEmptyBanner();
            return;
        }
        String bannerId = resources.get(0).getBannerid();
        if (StringUtils.isEmpty(bannerId)){
            view.showEmptyBanner();
            return;
        }
        // Requests the banner's infos by bannerId, passing UrlConstants.gridColumns where
        // loadRemoteList passes tabCount. BannerLoadCallback forwards the reply.
        infoListModel.requestInfoList(bannerId, "", "", "", 1, UrlConstants.gridColumns, new BannerLoadCallback(this));
    }

    final void loadRemoteList(List<ColumnEntity.ResourceEntity> resources) {
        String resourceIds = "";
        for (int i = 0; i < resources.size(); i++){
            ColumnEntity.ResourceEntity r = resources.get(i);
            if (i == resources.size() - 1){
                resourceIds += r.getResourceId();
            } else {
                resourceIds += r.getResourceId() + ",";
            }
        }
        // Sends the same comma-joined ids as loadLocalList. RefreshCallback keeps the resources so
        // it can build the grouped list once the infos arrive.
        infoListModel.requestInfoList(resourceIds, "", "", "", 1, UrlConstants.tabCount, new RefreshCallback(this, resources));
    }

}
