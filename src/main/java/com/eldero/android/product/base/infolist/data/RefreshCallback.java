/*
 * Forwards a refresh result to the presenter's view, treating a list with no items as a failure.
 */
package com.eldero.android.product.base.infolist.data;

import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.List;

class RefreshCallback implements InfoListRequestListener {
   final InfoListPresenterImpl presenter;

   RefreshCallback(InfoListPresenterImpl infoListPresenter) {
      this.presenter = infoListPresenter;
   }

   @Override public void onSuccess(List<InfoListEntity.InfoEntity> list) {
      // A null or empty list is reported as an error, not shown, so a response with no resources
      // ends in showRefreshError.
      if (list != null && list.size() > 0) {
         presenter.view.showRefreshList(list);
      } else {
         presenter.view.showRefreshError();
      }

   }

   @Override public void onFailure(String msg) {
      presenter.view.showRefreshError();
   }
}
