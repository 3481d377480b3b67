/*
 * Runs phone, SMS and email actions from the web layer by starting activities built from
 * IntentUtils intents. A phone call needs the CALL_PHONE permission: if it is missing, the number
 * is kept in target and a request is made with code 1. onRequestPermissionResult then starts the
 * dial intent with the stored number.
 */
package com.eldero.android.jssdklib.communication;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.norlario.android.utilslibrary.IntentUtils;
import com.eldero.android.jssdklib.BaseCordovaPlugin;

import org.json.JSONArray;
import org.json.JSONException;

public class CommunicationPlugin extends BaseCordovaPlugin {

    /**
     * 用于标记要拨打的电话号码或短信号码
     */
    private String target = "";

    @Override
    protected boolean executeAction(String action, JSONArray args) throws JSONException {
        if ("callPhone".endsWith(action)) {
            callPhone(args.getString(0));
            return true;
        } else if ("sendMessage".endsWith(action)) {
            sendSms(args.getString(0));
            return true;
        } else if ("sendEmail".endsWith(action)) {
            sendEmail(args.getString(0));
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        super.onRequestPermissionResult(requestCode, permissions, grantResults);
        // One denied entry ends the callback, so the dial intent starts only when every requested
        // permission was granted; an empty results array passes straight through.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(cordova.getActivity(), "无法获取权限", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Code 1 is the request code that callPhone passes to requestPermission.
        if (requestCode == 1) {
            cordova.getActivity().startActivity(IntentUtils.dialIntent(target));
        }
    }

    private void callPhone(String number) {
        target = number;
        if (!cordova.hasPermission(Manifest.permission.CALL_PHONE)) {
            cordova.requestPermission(this, 1, Manifest.permission.CALL_PHONE);
        } else {
            cordova.getActivity().startActivity(IntentUtils.dialIntent(number));
        }
    }

    private void sendSms(String number) {
        target = number;
        cordova.getActivity().startActivity(IntentUtils.smsIntent(number));
    }

    private void sendEmail(String mail) {
        try {
            cordova.getActivity().startActivity(IntentUtils.mailIntent(mail));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(cordova.getActivity(), "尚未找到邮件应用！", Toast.LENGTH_SHORT).show();
        }
    }

}
