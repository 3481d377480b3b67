/*
 * Forwards a load-more result to the presenter's view. Any list, even an empty one, goes to
 * showMoreInfoList, and any failure shows the load-more error without passing its message.
 */
package com.eldero.android.product.base.infolist.data;

import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.List;

class LoadMoreCallback implements InfoListRequestListener {
   final InfoListPresenterImpl presenter;

   LoadMoreCallback(InfoListPresenterImpl infoListPresenter) {
      this.presenter = infoListPresenter;
   }

   @Override public void onSuccess(List<InfoListEntity.InfoEntity> list) {
      presenter.view.showMoreInfoList(list);
   }

   @Override public void onFailure(String msg) {
      presenter.view.showMoreError();
   }
}
