/*
 * Timer task that, on each run, publishes the DownloadTask's downloadedSize while it is not above
 * totalSize.
 */
package com.eldero.android.product.base.update;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {

    final DownloadTask task;

    ProgressTimerTask(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.downloadedSize <= task.totalSize){
            task.publishDownloadProgress(task.downloadedSize);
        }
    }
}
