/*
 * Receives messages from the LocationClient on the plugin's handler and finishes the pending
 * request. Message 456 carries the fix in its Bundle; it stops the client and the timer, then
 * sends either the location object or a formatted distance, depending on queryMode. Message 123
 * stops them the same way and fails the call with a timeout error. Other message codes are
 * ignored.
 */
package com.eldero.android.jssdklib.device;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

class LocationHandler extends Handler {

    final GetLocationPlugin plugin;

    LocationHandler(GetLocationPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 456:
                // In both branches the client is stopped and the timer cancelled before the page
                // is answered.
                plugin.locator.stop();
                if (plugin.timeoutTimer != null) plugin.timeoutTimer.cancel();
                Bundle b = msg.getData();
                JSONObject location = new JSONObject();
                try {
                    // Missing keys fall back to 0.0 and the empty string, so a bundle without
                    // coordinates still produces a reply at 0,0.
                    location.put("latitude", b.getDouble("latitude", 0.0d));
                    location.put("longitude", b.getDouble("longitude", 0.0d));
                    location.put("detailAddress", b.getString("addrStr", ""));
                    location.put("cityName", b.getString("city", ""));
                    // An empty city only shows a toast; the location is still sent as a success.
                    if ("".equals(b.getString("city", ""))) {
                        Toast.makeText(plugin.cordova.getActivity(), "定位失败！", Toast.LENGTH_SHORT).show();
                    }
                    location.put("region", b.getString("district", ""));
                    PluginResult result = new PluginResult(PluginResult.Status.OK, location);
                    // Any mode other than "0" is treated as a distance request.
                    if ("0".equals(plugin.queryMode)) {
                        plugin.callbackContext.sendPluginResult(result);
                    } else {
                        //根据当前经纬度计算距离
                        double curLat = b.getDouble("latitude", 0.0d);
                        double curLon = b.getDouble("longitude", 0.0d);
                        try {
                            // For "34.26,108.94" the split gives 34.26 and 108.94. Text without a
                            // comma has no second element, and non-numeric text cannot be parsed,
                            // so both end in the format error. The distance call takes the target
                            // first and the current position second.
                            String[] targetCoords = plugin.targetCoords.split(",");
                            double targetLat = Double.parseDouble(targetCoords[0]);
                            double targetLon = Double.parseDouble(targetCoords[1]);
                            double distance = plugin.locator.distance(targetLat, targetLon, curLat, curLon);
                            // The distance is formatted with two decimals and given the suffix
                            // "km", so 12.3456 becomes "12.35km".
                            plugin.callbackContext.success(plugin.distanceFormat.format(distance) + "km");
                        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                            plugin.callbackContext.error("目标坐标格式错误");
                        }
                    }
                } catch (JSONException e) {
                    // A JSON error here leaves the call unanswered.
                    e.printStackTrace();
                }
                break;
            case 123:
                //停止定位
                plugin.locator.stop();
                if (plugin.timeoutTimer != null) plugin.timeoutTimer.cancel();
                plugin.callbackContext.error("定位超时");
                Toast.makeText(plugin.cordova.getActivity(), "定位超时！", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }


}
