/*
 * Bus event action that reloads the current user and then asks searchService for one page of
 * results. The page uses the user's xa_type, the activity's area code and keyword, nowpage and the
 * shared page size.
 */
package com.eldero.android.product.application.xian.banshi.activity;

import com.eldero.android.platform.event.BusEvent;
import com.eldero.android.product.api.UrlConstants;
import com.eldero.android.product.base.search.history.SearchRequester;

import rx.functions.Action1;

class SearchLoadAction implements Action1<BusEvent>{
    final Xa_SearchInfoActivity activity;
    SearchLoadAction(Xa_SearchInfoActivity activity){
        this.activity = activity;
    }

    public void call(BusEvent event) {
        activity.userInfo = activity.userHelper.getCurrentUser();
        SearchRequester searchService = activity.searchService;
        String xa_type = activity.userInfo.getXa_type();
        String areaCode = activity.areaCode;
        // userInfo must be non-null at this point, since getXa_type is called on it directly. The
        // two middle arguments are passed as empty strings.
        searchService.getInfoList(xa_type,areaCode,"","",activity.nowpage,UrlConstants.pageSize,activity.keyword);
    }
}
