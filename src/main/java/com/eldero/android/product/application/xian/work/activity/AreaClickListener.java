/*
 * Opens BanshiMoreActivity for the tapped entry of the activity's areaList. It passes the entry's
 * code and name, the activity's type, and "1" when deptType is "1", otherwise "2".
 */
package com.eldero.android.product.application.xian.work.activity;

import com.eldero.android.product.application.banshi.adapter.DeptThemeAdapter;

class AreaClickListener implements DeptThemeAdapter.OnThemeClickListener {
    final DeptThemeMoreActivity activity;

    AreaClickListener(DeptThemeMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        // position is used directly as an index into areaList, and deptType must not be null.
        if (this.activity.deptType.equals("1")) {
            BanshiMoreActivity.intentActivity(this.activity, "1", this.activity.areaList.get(position).getCode(), activity.type, this.activity.areaList.get(position).getName());
        } else {
            BanshiMoreActivity.intentActivity(this.activity, "2", this.activity.areaList.get(position).getCode(), activity.type, this.activity.areaList.get(position).getName());
        }

    }

}
