/*
 * Sends the clicked button position of a confirm AlertView as a success reply in the form
 * {"buttonIndex":position}; position 1 gives {"buttonIndex":1}, which the page maps back to its
 * own button list.
 */
package com.eldero.android.jssdklib.notification;

import com.bigkoo.alertview.OnItemClickListener;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;
import org.json.JSONObject;

class ConfirmListener implements OnItemClickListener {
    final CallbackContext callback;
    final NotificationPlugin plugin;

    ConfirmListener(NotificationPlugin plugin, CallbackContext callback) {
        this.plugin = plugin;
        this.callback = callback;
    }

    @Override
    public void onItemClick(Object o, int position) {
        JSONObject json = new JSONObject();
        try {
            json.put("buttonIndex", position);
            this.callback.success(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
