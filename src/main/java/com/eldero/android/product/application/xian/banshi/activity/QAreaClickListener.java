/*
 * Handles a tap on an entry of the activity's qAreas list. It records the tapped name, code and
 * iid on the activity and stores them in default preferences. It then posts them, with the
 * activity's type, on the RxBus "area" channel and closes the screen. Tapping the area that was
 * saved when the screen opened does nothing.
 */
package com.eldero.android.product.application.xian.banshi.activity;

import com.norlario.android.utilslibrary.SpUtils;
import android.os.Bundle;
import android.view.View;

import com.example.library.AutoFlowLayout;
import com.eldero.android.platform.event.RxBus;

class QAreaClickListener implements AutoFlowLayout.OnItemClickListener{

    final SelectAreaActivity activity;

    QAreaClickListener(SelectAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, View view) {
        // selectedAreaName is overwritten before the comparison, so it holds the tapped name even
        // when the early return leaves preferences untouched and the screen open.
        activity.selectedAreaName = activity.qAreas.get(position).getName();
        if(activity.savedAreaName.equals(activity.selectedAreaName)){
            return;
        }
        activity.selectedAreaCode = activity.qAreas.get(position).getCode();
        activity.selectedAreaIid = activity.qAreas.get(position).getIid();
        // Preferences and the posted bundle use the same three keys, so readers of either get the
        // same values.
        SpUtils.getDefaultInstance().putString("area_name",activity.selectedAreaName);
        SpUtils.getDefaultInstance().putString("area_code",activity.selectedAreaCode);
        SpUtils.getDefaultInstance().putString("area_iid",activity.selectedAreaIid);

        Bundle bundle = new Bundle();
        bundle.putString("area_name",activity.selectedAreaName);
        bundle.putString("area_code",activity.selectedAreaCode);
        bundle.putString("area_iid",activity.selectedAreaIid);
        bundle.putString("Type",activity.type);
        RxBus.getInstance().post("area",bundle);
        activity.finish();
    }

}
