/*
 * Reacts to an area picked in the area popup by asking the activity's presenter to reload the info
 * list for that area's code. It then clears the selected title and empties the popup's info
 * entries until new data arrives.
 */
package com.eldero.android.product.application.xian.my.activity;

import com.eldero.android.product.application.popup.AreaPopup;
import com.eldero.android.product.application.xian.opinion.OpinionPresenterBase;

class ComplaintAreaSelectListener implements AreaPopup.OnAreaSelectedListener {
    final MyComplaintActivity activity;

    ComplaintAreaSelectListener(MyComplaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int position) {
        OpinionPresenterBase presenterBase = (OpinionPresenterBase) activity.presenter;
        // position indexes activity.areaList, so the popup must have been built from that same
        // list.
        presenterBase.loadInfoList(activity.userInfoEntity.getXa_type(),
                activity.areaCode, activity.areaList.get(position)
                        .getCode(), "", 1, 100, "");
        activity.titleView.setText("");
        activity.infoList.clear();
        activity.titlePopup.setInfos(activity.infoList);
    }
}
