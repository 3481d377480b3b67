/*
 * Shows cached items through the same showRefreshList call as a network refresh, so the view gets
 * both in the same way.
 */
package com.eldero.android.product.base.infolist.data;

import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.List;

class RefreshLocalCallback implements ListCallback {
   final InfoListPresenterImpl presenter;

   RefreshLocalCallback(InfoListPresenterImpl infoListPresenter) {
      this.presenter = infoListPresenter;
   }

   @Override public void onLoaded(List<InfoListEntity.InfoEntity> list) {
      presenter.view.showRefreshList(list);
   }
}
