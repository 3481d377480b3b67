/*
 * Builds the grouped list for loadRemoteList once the infos arrive, pairing each column resource
 * with its infos and sending the result to showRefreshList. Errors go to showRefreshError.
 */
package com.eldero.android.product.base.columnlist;

import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.infolist.mvp.InfoListCallback;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.ArrayList;
import java.util.List;

class RefreshCallback implements InfoListCallback {

    final ColumnListPresenterImpl presenter;
    /**
     * Raw list of the column resources. onListLoaded casts it to ResourceEntity, so only such
     * entries may be passed in.
     */
    final List resources;

    RefreshCallback(ColumnListPresenterImpl presenter, List resources) {
        this.presenter = presenter;
        this.resources = resources;
    }

    @Override
    public void onListLoaded(List<InfoListEntity.InfoEntity> list) {
        // Uses the same grouping as loadLocalList, but the result is shown even when no infos came
        // back. In that case the list holds only the header entries, one per resource.
        List<InfoListEntity.InfoEntity> listAll = new ArrayList<>();
        for (ColumnEntity.ResourceEntity r : (List<ColumnEntity.ResourceEntity>)resources) {
            String resourceid = r.getResourceId();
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
        presenter.view.showRefreshList(listAll);
    }

    @Override
    public void showNewCount(String s) {

    }

    @Override
    public void onInfoLoaded(InfoListEntity.InfoEntity infoEntity) {

    }

    @Override
    public void onError(String msg) {
        presenter.view.showRefreshError();
    }
}
