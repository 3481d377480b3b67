/*
 * Pull-to-refresh listener for an OfflineInfolist: it switches to refresh mode, turns off
 * load-more, resets paging to page 1 and asks the list to request data again.
 */
package com.eldero.android.product.base.offlineDownLoad.activity;

import com.eldero.android.platform.widget.SingleLayoutListView;

class InfolistRefreshListener implements SingleLayoutListView.OnRefreshListener {
    final OfflineInfolist infolist;

    InfolistRefreshListener(OfflineInfolist offlineinfolist) {
        super();
        infolist = offlineinfolist;
    }

    @Override
    public void onRefresh() {
        infolist.refresh = true;
        infolist.more = false;
        infolist.nowpage = 1;
        infolist.requestData();
    }
}
