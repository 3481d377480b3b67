/*
 * Opens the address from the clicked resource's spec, the part after {!!!}, in
 * ShareWebViewActivity with the resource name as title, or shows a toast when the spec or that
 * part is empty. Only names containing the one checked string get the stored "area_code"
 * preference, or the default, appended as an areacode query parameter; other names open the
 * address unchanged. The address is left in the activity's extra field.
 */
package com.eldero.android.product.application.xian.main.activity;

import android.view.View;

import com.norlario.android.utilslibrary.SpUtils;
import com.norlario.android.utilslibrary.StringUtils;
import com.norlario.android.utilslibrary.ToastUtils;

class LifeItemClickListener implements View.OnClickListener {
  final LifeFwAllActiviy.ResourceListAdapter adapter;
  final int position;

  LifeItemClickListener(LifeFwAllActiviy.ResourceListAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public void onClick(View view) {
    if (!StringUtils.isEmpty(this.adapter.activity.resources.get(this.position).getSpec())) {
      this.adapter.activity.spec = this.adapter.activity.resources.get(this.position).getSpec();
      String[] parts = this.adapter.activity.spec.split("\\{!!!\\}");
      // "A{!!!}" splits into one part because trailing empty strings are dropped, so extra becomes
      // empty and the toast shows.
      if (parts.length >= 2) {
        this.adapter.activity.extra = parts[1];
      } else {
        this.adapter.activity.extra = "";
      }

      if (!StringUtils.isEmpty(this.adapter.activity.extra)) {
        if (this.adapter.activity.resources.get(this.position).getResourceName().contains("婚姻")) {
          ShareWebViewActivity.intentActivity(this.adapter.activity, this.adapter.activity.extra + "?areacode=" + SpUtils.getDefaultInstance().getString("area_code", "610100000000"), this.adapter.activity.resources.get(this.position).getResourceName(), "0", "0", "1");
        } else {
          ShareWebViewActivity.intentActivity(this.adapter.activity, this.adapter.activity.extra, this.adapter.activity.resources.get(this.position).getResourceName(), "0", "0", "1");
        }
      } else {
        ToastUtils.showToast("暂无地址");
      }
    } else {
      ToastUtils.showToast("暂无地址");
    }

  }

}
