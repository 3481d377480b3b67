/*
 * Defers showAlert with the call's arguments and callback until run, which execute queues on the
 * activity's UI thread where the dialog is built.
 */
package com.eldero.android.jssdklib.notification;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;

class AlertRunnable implements Runnable {
    final JSONArray args;
    final CallbackContext callback;
    final NotificationPlugin plugin;

    AlertRunnable(NotificationPlugin plugin, JSONArray args, CallbackContext callback) {
        this.plugin = plugin;
        this.args = args;
        this.callback = callback;
    }

    public void run() {
        this.plugin.showAlert(this.args, this.callback);
    }
}
