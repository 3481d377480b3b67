/*
 * Base class for Cordova plugins: execute stores the call's CallbackContext in a public field,
 * then passes the action and arguments to the subclass's executeAction. Cordova receives that
 * method's boolean result.
 */
package com.eldero.android.jssdklib;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * cordova插件的基类
 */
public abstract class BaseCordovaPlugin extends CordovaPlugin {
    public CallbackContext callbackContext;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        this.callbackContext = callbackContext;
        return executeAction(action, args);
    }

    protected abstract boolean executeAction(String action, JSONArray args) throws JSONException;
}
