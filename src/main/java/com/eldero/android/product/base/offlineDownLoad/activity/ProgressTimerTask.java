/*
 * Timer task that chains downloads. On each tick, if the previous archive is unzipped and
 * currentIndex is still below downloadNum, it starts a DownloadTask for the entry at currentIndex.
 */
package com.eldero.android.product.base.offlineDownLoad.activity;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {

    final MyListHandler handler;

    ProgressTimerTask(MyListHandler handler) {

        this.handler = handler;
    }

    @Override
    public void run() {
        if (handler.list.isZipped && handler.list.currentIndex < handler.list.downloadNum) {
            // Clearing isZipped before starting keeps the next tick from launching the same entry
            // twice.
            handler.list.isZipped = false;


            handler.list.downloadTask = handler.list.new DownloadTask(
                    handler.list.currentList.get(handler.list.currentIndex));
            handler.list.downloadTask.execute();
        }
    }

}
