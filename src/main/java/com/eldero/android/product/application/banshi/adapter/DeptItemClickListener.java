/*
 * Passes a tap on a department info row straight to the owning BanshiColumnAdapter's listener as
 * onInfoClick, keeping the position and entry unchanged.
 */
package com.eldero.android.product.application.banshi.adapter;

import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

class DeptItemClickListener implements DeptInfoAdapter.OnInfoClickListener {
  final BanshiColumnAdapter.ColumnViewHolder owner;

  DeptItemClickListener(BanshiColumnAdapter.ColumnViewHolder owner) {
    this.owner = owner;
  }

  @Override
  public void onItemClick(int position,InfoListEntity.InfoEntity infoEntity) {
    owner.adapter.listener.onInfoClick(position,infoEntity);
  }
}
