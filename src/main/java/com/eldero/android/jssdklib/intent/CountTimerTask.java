/*
 * Timer task that posts message 123 to the activity's location handler, so that
 * CountMessageHandler stops location and the timer on the handler's thread.
 */
package com.eldero.android.jssdklib.intent;

import android.os.Message;

import java.util.TimerTask;

class CountTimerTask extends TimerTask {
    final WebviewCountActivity activity;
    CountTimerTask(WebviewCountActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {

        Message message = new Message();
        message.what = 123;
        activity.handlerlocation.sendMessage(message);

    }
}
