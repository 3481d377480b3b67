/*
 * Defers showPrompt with the call's arguments and callback until run, which execute queues on the
 * activity's UI thread so the dialog and its input form are built there.
 */
package com.eldero.android.jssdklib.notification;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;

class PromptRunnable implements Runnable {
    final JSONArray args;
    final CallbackContext callback;
    final NotificationPlugin plugin;

    PromptRunnable(NotificationPlugin plugin, JSONArray args, CallbackContext callback) {
        this.plugin = plugin;
        this.args = args;
        this.callback = callback;
    }

    public void run() {
        this.plugin.showPrompt(this.args, this.callback);
    }
}
