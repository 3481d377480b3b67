/*
 * Handles the personal type in the same way that LegalDeptHandler handles the legal type. A
 * department column tap centres the view and requests page 1 of the info list with
 * UrlConstants.pageSize, the first-level area code and type "1". It then saves the adapter and
 * index on the BanshiFragment and shows its progress bar. Info taps load the scene list, and theme
 * column taps do nothing here.
 */
package com.eldero.android.product.application.banshi.main;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.eldero.android.product.api.UrlConstants;
import com.eldero.android.product.application.banshi.adapter.BanshiColumnAdapter;
import com.eldero.android.product.application.banshi.adapter.DeptAdapter;
import com.eldero.android.product.application.banshi.adapter.DeptListAdapter;
import com.eldero.android.product.application.xian.banshi.mvp.BanshiPresenterImpl;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

class PersonalDeptHandler implements BanshiColumnAdapter.OnColumnClickListener {
    final BanshiFragment host;

    PersonalDeptHandler(BanshiFragment host) {
        this.host = host;
    }

    @Override
    public void onDeptColumnClick(int position, DeptAdapter deptAdapter, View view, RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        // Uses the host's typeCode and areaCode as they are at tap time, together with the code of
        // the firstAreaList entry at the tapped position; that index must be in range.
        host.scrollToCenter(view, position, recyclerView, layoutManager);

        ((BanshiPresenterImpl) host.presenter).loadRefreshInfoList(host.typeCode, host.areaCode, host.firstAreaList.get(position).getCode(), "", 1, UrlConstants.pageSize, "", "1");
        // Stored as firstDeptAdapter and firstPageIndex on the shared host. TopTypeSelectHandler
        // resets firstPageIndex to 0 when the type changes.
        host.firstDeptAdapter = deptAdapter;
        host.firstPageIndex = position;
        host.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onInfoClick(int position, InfoListEntity.InfoEntity infoEntity) {
        ((BanshiPresenterImpl) host.presenter).loadSceneList(infoEntity);
        // Also shown for the scene request; this class never hides it.
        host.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onThemeColumnClick(int position, DeptListAdapter deptListAdapter, View view, RecyclerView recyclerView, LinearLayoutManager layoutManager) {
    }
}
