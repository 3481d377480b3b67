/*
 * Handler bound to the looper passed in, the main one here, so its messages update views on the UI
 * thread. Codes 111 and 222 both stop the download loop by clearing keepRunning, and hide the
 * download status text and layout. Other codes are ignored, and the task field is stored but not
 * read here.
 */
package com.eldero.android.product.base.offlineDownLoad.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

class InnerMessageHandler extends Handler {

    final OfflineMyList.DownloadTask task;
    final OfflineMyList list;

    InnerMessageHandler(OfflineMyList.DownloadTask task, Looper mainLooper, OfflineMyList list) {
        super(mainLooper);
        this.task = task;
        this.list = list;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 111) {
            list.keepRunning = false;
            list.downloadExplodeText.setVisibility(View.GONE);
            list.downloadStateLayout.setVisibility(View.GONE);
        } else if (msg.what == 222) {
            list.keepRunning = false;
            list.downloadExplodeText.setVisibility(View.GONE);
            list.downloadStateLayout.setVisibility(View.GONE);
        }
    }

}
