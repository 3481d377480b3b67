/*
 * Answers the getNetworkType action with the type string from NetworkUtils, and shows a toast when
 * that type is unknown or none.
 */
package com.eldero.android.jssdklib.device;

import android.widget.Toast;

import com.norlario.android.utilslibrary.NetworkUtils;
import com.eldero.android.jssdklib.BaseCordovaPlugin;

import org.json.JSONArray;

public class NetworkTypePlugin extends BaseCordovaPlugin {

    @Override
    protected boolean executeAction(String action, JSONArray args) {
        if ("getNetworkType".equals(action)) {
            reportNetworkType();
            return true;
        }
        return false;
    }
    private void reportNetworkType(){
        String type = NetworkUtils.getNetworkType();
        // The toast is only a warning: the type is still sent to the callback as a success in
        // every case.
        if ("unknown".equals(type) || "none".equals(type)) {
            Toast.makeText(cordova.getActivity(), "当前无网络连接！", Toast.LENGTH_SHORT).show();
        }
        callbackContext.success(type);
    }
}
