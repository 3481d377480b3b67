/*
 * Timer task that sends an empty message with what 100 to the given Handler on each tick, so the
 * handler's thread does the actual work.
 */
package com.eldero.android.product.base.offline.common.model;

import android.os.Handler;

import java.util.TimerTask;

class RefreshTask extends TimerTask {

    final ResourceManager manager;
    final Handler handler;

    RefreshTask(ResourceManager manager, Handler handler) {
        this.manager = manager;
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.sendEmptyMessage(100);
    }
}
