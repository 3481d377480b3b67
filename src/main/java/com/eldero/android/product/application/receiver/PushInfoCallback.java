/*
 * Turns InfoListModel results into navigation: only a single loaded item is acted on, opened
 * through InfoRouter with the receiver's saved context and source "push". List, count and error
 * results are ignored.
 */
package com.eldero.android.product.application.receiver;

import com.eldero.android.product.base.InfoRouter;
import com.eldero.android.product.base.infolist.mvp.InfoListCallback;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.List;

class PushInfoCallback implements InfoListCallback {
  final MessageReceiver receiver;

  PushInfoCallback(MessageReceiver receiver) {
    this.receiver = receiver;
  }

  @Override
  public void showNewCount(String newcount) {

  }

  @Override
  public void onListLoaded(List<InfoListEntity.InfoEntity> infoEntities) {

  }

  @Override
  public void onInfoLoaded(InfoListEntity.InfoEntity infoEntity) {
    InfoRouter.openInfo(receiver.mContext, infoEntity, "push");
  }

  @Override
  public void onError(String error) {

  }
}
