/*
 * Load-more callback that puts the info list in append mode by setting more and clearing refresh.
 * It then advances nowpage by one and requests that page.
 */
package com.eldero.android.product.base.offlineDownLoad.activity;

import com.eldero.android.platform.widget.SingleLayoutListView;

class InfolistLoadMoreListener implements SingleLayoutListView.OnLoadMoreListener {

    final OfflineInfolist infolist;

    InfolistLoadMoreListener(OfflineInfolist infolist) {

        this.infolist = infolist;
    }

    @Override
    public void loadNextPage() {

        infolist.more = true;
        infolist.refresh = false;
        infolist.nowpage++;
        infolist.requestData();

    }


}
