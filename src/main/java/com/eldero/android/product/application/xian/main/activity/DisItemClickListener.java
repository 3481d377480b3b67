/*
 * Opens FwAllActiviy for the clicked row, passing the row's name as title, its resource id, type
 * "2" and an empty list, so the next screen requests rows for that id through its presenter
 * instead of reading a list.
 */
package com.eldero.android.product.application.xian.main.activity;

import android.view.View;

import com.eldero.android.product.base.column.mvp.ColumnEntity;

import java.util.ArrayList;

class DisItemClickListener implements View.OnClickListener {
  final DisAllActiviy.DisAllResourceAdapter adapter;
  final int position;

  DisItemClickListener(DisAllActiviy.DisAllResourceAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public void onClick(View view) {
    ArrayList<ColumnEntity.ResourceEntity> list = new ArrayList<>();
    FwAllActiviy.intentActivity(this.adapter.activity, list, this.adapter.activity.displayList.get(this.position).getResourceName(), "2", this.adapter.activity.displayList.get(this.position).getResourceId());
  }
}
