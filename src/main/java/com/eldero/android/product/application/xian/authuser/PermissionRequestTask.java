/*
 * Requests the camera permission at run time on Android 6.0 and later, and calls
 * plugin.checkRealName directly on earlier versions, where permissions are granted at install.
 */
package com.eldero.android.product.application.xian.authuser;

import android.Manifest;
import android.os.Build;

import com.tbruyelle.rxpermissions.RxPermissions;

import org.apache.cordova.CallbackContext;

class PermissionRequestTask implements Runnable {

    final AuthPlugin plugin;

    final CallbackContext callbackContext;

    PermissionRequestTask(AuthPlugin plugin, CallbackContext callbackContext) {
        this.plugin = plugin;
        this.callbackContext = callbackContext;
    }

    @Override public void run() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions rxPermissions = new RxPermissions(plugin.cordova.getActivity());
            // The subscription is stored on the plugin, and the grant result goes to a
            // PermissionResultCallback that holds this task.
            plugin.subscription = rxPermissions.request(new String[]{Manifest.permission.CAMERA})
                .subscribe(new PermissionResultCallback(this));
        } else {
            plugin.checkRealName(callbackContext);
        }
    }
}
