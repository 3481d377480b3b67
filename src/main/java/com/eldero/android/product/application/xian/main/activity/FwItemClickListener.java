/*
 * Opens the address stored in the clicked row's spec, the part after the {!!!} marker, in
 * ShareWebViewActivity with the row name as title; with no spec or no such part it shows a toast
 * instead. For names containing either of the two checked strings, the stored "area_code"
 * preference, or the built-in default, is added as an areacode query parameter. For example,
 * "A{!!!}B" on such a row opens B with "?areacode=" and that code.
 */
package com.eldero.android.product.application.xian.main.activity;

import android.view.View;

import com.norlario.android.utilslibrary.SpUtils;
import com.norlario.android.utilslibrary.StringUtils;
import com.norlario.android.utilslibrary.ToastUtils;

class FwItemClickListener implements View.OnClickListener {
  final FwAllActiviy.FwAllResourceAdapter adapter;
  final int position;

  FwItemClickListener(FwAllActiviy.FwAllResourceAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public void onClick(View view) {
    if (!StringUtils.isEmpty(this.adapter.activity.displayList.get(this.position).getSpec())) {
      this.adapter.activity.spec = this.adapter.activity.displayList.get(this.position).getSpec();
      String[] parts = this.adapter.activity.spec.split("\\{!!!\\}");
      // Java's split drops trailing empty parts, so "A{!!!}" gives one part and url becomes empty,
      // leading to the toast.
      if (parts.length >= 2) {
        this.adapter.activity.url = parts[1];
      } else {
        this.adapter.activity.url = "";
      }

      if (!StringUtils.isEmpty(this.adapter.activity.url)) {
        if (!this.adapter.activity.displayList.get(this.position).getResourceName().contains("婚姻") && !this.adapter.activity.displayList.get(this.position).getResourceName().contains("民政")) {
          ShareWebViewActivity.intentActivity(this.adapter.activity, this.adapter.activity.url, this.adapter.activity.displayList.get(this.position).getResourceName(), "0", "0", "1");
        } else {
          ShareWebViewActivity.intentActivity(this.adapter.activity, this.adapter.activity.url + "?areacode=" + SpUtils.getDefaultInstance().getString("area_code", "610100000000"), this.adapter.activity.displayList.get(this.position).getResourceName(), "0", "0", "1");
        }
      } else {
        ToastUtils.showToast("暂无地址");
      }
    } else {
      ToastUtils.showToast("暂无地址");
    }

  }
}
