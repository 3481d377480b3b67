/*
 * Forwards a click on a department row item to the owning adapter's OnColumnClickListener, adding
 * the static department adapter, the holder's row RecyclerView and the layout manager it was built
 * with.
 */
package com.eldero.android.product.application.banshi.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

class DeptColumnClickListener implements DeptAdapter.OnDeptClickListener {
  final BanshiColumnAdapter.ColumnViewHolder owner;

  final LinearLayoutManager layoutManager;

  DeptColumnClickListener(BanshiColumnAdapter.ColumnViewHolder owner, LinearLayoutManager manager) {

    this.owner = owner;
    this.layoutManager = manager;
  }

  @Override
  public void onItemClick(int position, View image) {
    owner.adapter.listener.onDeptColumnClick(position,BanshiColumnAdapter.deptColumnAdapter,image,owner.columnRecycler,layoutManager);

  }

}
