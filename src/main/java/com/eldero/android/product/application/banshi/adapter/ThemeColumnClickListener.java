/*
 * Forwards a click on a theme row item to the owning adapter's OnColumnClickListener as
 * onThemeColumnClick, adding the static theme adapter, the holder's row RecyclerView and the
 * layout manager it was built with.
 */
package com.eldero.android.product.application.banshi.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

class ThemeColumnClickListener implements DeptListAdapter.OnDeptListClickListener {
  final BanshiColumnAdapter.ColumnViewHolder owner;
  final LinearLayoutManager layoutManager;


  ThemeColumnClickListener(BanshiColumnAdapter.ColumnViewHolder owner, LinearLayoutManager manager) {

    this.owner = owner;
    this.layoutManager = manager;
  }

  @Override
  public void onItemClick(int position,View view) {
    owner.adapter.listener.onThemeColumnClick(position,BanshiColumnAdapter.themeColumnAdapter,view,owner.columnRecycler,layoutManager);
  }

}
