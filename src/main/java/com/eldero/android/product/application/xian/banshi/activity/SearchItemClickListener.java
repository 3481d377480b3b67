/*
 * Click handler for result rows that opens the tapped entry from activity.arrayList through
 * InfoRouter.
 */
package com.eldero.android.product.application.xian.banshi.activity;

import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.base.InfoRouter;

class SearchItemClickListener implements AdapterView.OnItemClickListener{
    final Xa_SearchInfoActivity activity;

    SearchItemClickListener(Xa_SearchInfoActivity activity){
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
        // 列表带有头部，位置需要减一
        activity.poi = position - 1;
        InfoRouter.openInfo(activity, activity.arrayList.get(activity.poi), "");
    }
}
