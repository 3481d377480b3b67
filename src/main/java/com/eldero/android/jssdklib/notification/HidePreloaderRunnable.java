/*
 * Dismisses the plugin's preloader dialog on the UI thread and replies "success". This happens
 * only when a dialog exists and is showing; otherwise the callback gets no reply.
 */
package com.eldero.android.jssdklib.notification;

import org.apache.cordova.CallbackContext;

class HidePreloaderRunnable implements Runnable {
    final CallbackContext callback;
    final NotificationPlugin plugin;

    HidePreloaderRunnable(NotificationPlugin plugin, CallbackContext callback) {
        this.plugin = plugin;
        this.callback = callback;
    }

    public void run() {
        if (this.plugin.loadingDialog != null && this.plugin.loadingDialog.isShowing()) {
            this.plugin.loadingDialog.dismiss();
            this.callback.success("success");
        }

    }
}
