/*
 * Passes a tap on a theme info row to the owning BanshiColumnAdapter's listener as onInfoClick,
 * the same callback department rows use, with position and entry unchanged.
 */
package com.eldero.android.product.application.banshi.adapter;

import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

class ThemeItemClickListener implements ThemeInfoAdapter.OnThemeInfoClickListener {
  final BanshiColumnAdapter.ColumnViewHolder owner;

  ThemeItemClickListener(BanshiColumnAdapter.ColumnViewHolder owner) {
    this.owner = owner;
  }

  @Override
  public void onItemClick(int position,InfoListEntity.InfoEntity infoEntity) {
    owner.adapter.listener.onInfoClick(position,infoEntity);
  }
}
