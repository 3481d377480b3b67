/*
 * Worker thread that asks OfflineService to request the offline category list, keeping that
 * request off the thread that starts it.
 */
package com.eldero.android.product.base.offlineDownLoad.activity;

import com.eldero.android.product.base.info.service.OfflineService;

class OfflineCheckThread extends Thread {

    final OfflineMyList list;

    OfflineCheckThread(OfflineMyList list) {

        this.list = list;
    }

    @Override
    public void run() {
        new OfflineService(list).requestOfflineList();
    }

}
