package com.eldero.android.jssdklib.qrcode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import com.eldero.android.jssdklib.BaseCordovaPlugin;
import com.eldero.android.widget.qrcode.activity.CaptureActivity;

import org.json.JSONArray;
import org.json.JSONException;

public class QRCodePlugin extends BaseCordovaPlugin
{

    private void startScan() {
        cordova.startActivityForResult(this, new Intent(this.cordova.getActivity(), CaptureActivity.class), 1);
    }

    @Override
    protected boolean executeAction(String action, JSONArray args) throws JSONException {
        if ("getQRCode".equals(action)) {
            startScanWithPermissionCheck();
            return true;
        }
        return false;
    }


    /**
     * @param requestCode The request code originally supplied to startActivityForResult(),
     *                    allowing you to identify who this result came from.
     * @param resultCode  The integer result code returned by the child activity
     *                    through its setResult().
     * @param intent      An Intent, which can return result data to the caller
     *                    (various data can be attached to Intent "extras").
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK)
        {
            String result = intent.getStringExtra("SCAN_RESULT");
            callbackContext.success(result);
        }
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions,
                                          int[] grantResults) throws JSONException {
        super.onRequestPermissionResult(requestCode, permissions, grantResults);
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startScan();
        } else {
            Toast.makeText(cordova.getActivity(),"无法获取权限",Toast.LENGTH_SHORT).show();
        }
    }

    private void startScanWithPermissionCheck()
    {
        if (Build.VERSION.SDK_INT >= 23)
        {
            if (this.cordova.hasPermission(Manifest.permission.CAMERA))
            {
                startScan();
            }
            else
            {
                cordova.requestPermission(this, 1, Manifest.permission.CAMERA);
            }
        }
        else
        {
            startScan();
        }
    }
}
