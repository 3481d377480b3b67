/*
 * Bus event action that reloads the current user and rebinds the existing arrayList to the adapter
 * with it, without issuing a new search.
 */
package com.eldero.android.product.application.xian.banshi.activity;

import com.eldero.android.platform.event.BusEvent;

import rx.functions.Action1;

class SearchRefreshAction implements Action1<BusEvent>{
    final Xa_SearchInfoActivity activity;
    SearchRefreshAction(Xa_SearchInfoActivity activity){
        this.activity = activity;
    }

    public void call(BusEvent event) {
        activity.userInfo = activity.userHelper.getCurrentUser();
        activity.listsAdapter.setData(activity.arrayList,activity.userInfo);
    }
}
