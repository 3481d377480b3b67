/*
 * Returns the device identifier from PhoneUtils.getImei to the page for the getUUID action. At API
 * level 23 and above, READ_PHONE_STATE must be granted at runtime. If it is already held, the
 * value is sent at once; otherwise it is sent after the grant arrives in onRequestPermissionResult
 * under request code 1. Older versions send it directly.
 */
package com.eldero.android.jssdklib.device;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import com.norlario.android.utilslibrary.PhoneUtils;
import com.eldero.android.jssdklib.BaseCordovaPlugin;

import org.json.JSONArray;
import org.json.JSONException;

public class UUIDPlugin extends BaseCordovaPlugin {

    @Override
    protected boolean executeAction(String action, JSONArray args) {
        if ("getUUID".equals(action)) {
            reportUuid();
            return true;
        }
        // Other actions return false, so the host can report them as unknown.
        return false;
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        super.onRequestPermissionResult(requestCode, permissions, grantResults);
        // A denial, an empty result array or any other request code shows a toast and fails the
        // call.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callbackContext.success(PhoneUtils.getImei());
        } else {
            Toast.makeText(cordova.getActivity(), "无法获取权限", Toast.LENGTH_SHORT).show();
            callbackContext.error("无法获取权限");
        }
    }

    private void reportUuid(){
        //android6.0以后需要动态请求权限
        if (Build.VERSION.SDK_INT >= 23) {
            //获取读取设备唯一标识符权限
            if (cordova.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
                callbackContext.success(PhoneUtils.getImei());
            } else {
                cordova.requestPermission(this, 1, Manifest.permission.READ_PHONE_STATE);
            }
        } else {
            callbackContext.success(PhoneUtils.getImei());
        }
    }

}
