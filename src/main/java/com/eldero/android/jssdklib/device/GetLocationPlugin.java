/*
 * Answers location requests from the page: getLocation reports the current position, and
 * getDistance reports the distance from it to a given point. executeAction stores the mode and
 * target, checks coarse-location permission and starts the LocationClient. The client reports back
 * through LocationHandler, which reads queryMode, targetCoords, distanceFormat and timeoutTimer
 * from this plugin. onDestroy releases the client and cancels the timer.
 */
package com.eldero.android.jssdklib.device;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.widget.Toast;

import sdk.platform.core.util.LocationClient;

import com.eldero.android.jssdklib.BaseCordovaPlugin;

import java.text.DecimalFormat;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;

public class GetLocationPlugin extends BaseCordovaPlugin {

    /**
     * A fresh client replaces this one on every action call, so onDestroy only releases the client
     * of the latest request.
     */
    LocationClient locator;
    /**
     * Two decimal places with at least one integer digit, so 3.14159 formats as "3.14" and 0.5 as
     * "0.50".
     */
    DecimalFormat distanceFormat = new DecimalFormat("######0.00");
    //0、获取位置，1、获取距离
    String queryMode;
    //被选位置的经纬度（同queryMode使用）
    String targetCoords;
    /**
     * LocationHandler cancels it once a fix or a timeout arrives, and onDestroy cancels it again.
     */
    Timer timeoutTimer;
    /**
     * The handler is built along with the plugin, so it is bound to the looper of the thread that
     * created the plugin.
     */
    private Handler handler = new LocationHandler(this);

    @Override
    public void onDestroy() {
        super.onDestroy();
        //停止定位
        locator.release();
        if (timeoutTimer != null) timeoutTimer.cancel();
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        super.onRequestPermissionResult(requestCode, permissions, grantResults);
        // Only request code 1 with its first entry granted starts the client; anything else fails
        // the call.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            locator.start();
        } else {
            Toast.makeText(cordova.getActivity(), "无法获取权限", Toast.LENGTH_SHORT).show();
            callbackContext.error("无法获取权限");
        }
    }


    @Override
    protected boolean executeAction(String action, JSONArray args) throws JSONException {
        locator = new LocationClient(handler);
        timeoutTimer = new Timer();

        if ("getLocation".equals(action)) {
            //获取位置
            queryMode = "0";
            targetCoords = "";
            requestLocation();
        } else if ("getDistance".equals(action)) {
            //获取距离
            queryMode = "1";
            // The target must be "latitude,longitude" text, such as "34.26,108.94". It is parsed
            // only after a fix arrives.
            targetCoords = args.getString(0);
            requestLocation();
        }

        // True is returned for any action, including unknown ones.
        return true;
    }

    private void requestLocation() {
        // Only ACCESS_COARSE_LOCATION is checked. If it is missing, the answer comes back in
        // onRequestPermissionResult with code 1.
        if (cordova.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            locator.start();
        } else {
            cordova.requestPermission(this, 1, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

}
