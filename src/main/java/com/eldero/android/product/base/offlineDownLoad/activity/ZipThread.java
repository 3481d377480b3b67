/*
 * Runs zipFile for currentList off the UI thread, then moves currentIndex forward by one, which
 * ProgressTimerTask reads to pick the next download.
 */
package com.eldero.android.product.base.offlineDownLoad.activity;

/**
 * 下载完成后自动解压
 *
 */
class ZipThread extends Thread {

    final MyListHandler handler;

    ZipThread(MyListHandler handler) {

        this.handler = handler;
    }

    @Override
    public void run() {
        handler.list.zipFile(handler.list.currentList);
        handler.list.currentIndex++;
    }

}
