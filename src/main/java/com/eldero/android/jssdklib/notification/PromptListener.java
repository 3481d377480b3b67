/*
 * Replies to a prompt click with the JSON string {"buttonIndex":position,"value":text}, reading
 * the text from the plugin's current input field. A click whose source object is not the plugin's
 * current alertView sends nothing, for example one on an earlier prompt after a newer one replaced
 * the field.
 */
package com.eldero.android.jssdklib.notification;

import com.bigkoo.alertview.OnItemClickListener;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;
import org.json.JSONObject;

class PromptListener implements OnItemClickListener {
    final CallbackContext callback;
    final NotificationPlugin plugin;

    PromptListener(NotificationPlugin plugin, CallbackContext callback) {
        this.plugin = plugin;
        this.callback = callback;
    }

    @Override
    public void onItemClick(Object o, int position) {
        if (o == plugin.alertView) {
            String inputValue = this.plugin.input.getText().toString();
            JSONObject json = new JSONObject();
            try {
                json.put("buttonIndex", position);
                json.put("value", inputValue);
                this.callback.success(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
