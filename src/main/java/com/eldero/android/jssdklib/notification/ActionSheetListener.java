/*
 * Turns a click in an action-sheet AlertView into a success reply on the callback captured when
 * the sheet was shown, sent as a JSON string. For example, the item at position 2 sends
 * {"buttonIndex":2}.
 */
package com.eldero.android.jssdklib.notification;

import com.bigkoo.alertview.OnItemClickListener;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;
import org.json.JSONObject;

class ActionSheetListener implements OnItemClickListener {
    final CallbackContext callback;
    final NotificationPlugin plugin;

    ActionSheetListener(NotificationPlugin plugin, CallbackContext callback) {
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
