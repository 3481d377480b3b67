/*
 * Handles messages on WebviewCountActivity's location handler. Both message codes stop the
 * location client and cancel the timer, so a timeout and a fix end the lookup the same way. Code
 * 456 also reads the city from the message's Bundle and reports it through StatisticsReporter.
 */
package com.eldero.android.jssdklib.intent;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class CountMessageHandler extends Handler {
    final WebviewCountActivity activity;
    CountMessageHandler(WebviewCountActivity activity){
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);

        switch (msg.what) {
            case 123:  //定位超时
                // The null checks let this run even if the client or timer was never created.
                if (activity.locationClient != null) {
                    activity.locationClient.stop();
                }

                if (activity.timer != null) {
                    activity.timer.cancel();    //停止计时
                }
                break;
            case 456:  //实时定位获取地址

                if (activity.locationClient != null) {
                    activity.locationClient.stop();
                }

                if (activity.timer != null) {
                    activity.timer.cancel();    //停止计时
                }

                Bundle data = msg.getData();
                JSONObject jo = new JSONObject();
                String city = "";

                try {
                    // A missing "city" key becomes "" through getString's default, both in the
                    // JSON object and in the city variable.
                    jo.put("cityName", data.getString("city", ""));
                    city = data.getString("city", "");
                    // An empty city only shows a short toast; the report below is still sent, with
                    // an empty region.
                    if ("".equals(city)) {
                        Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                    }

                    // Sends the activity's key, secret, ids, client version and start time
                    // together with the city; arguments this handler has no value for are passed
                    // as empty strings.
                    StatisticsReporter.report(activity.getApplicationContext(), "", activity.key, activity.secret, activity.uniqueId, city, "", activity.deviceId, activity.clientVersion, "", "", activity.startTime, "", "", "", "");

                } catch (JSONException e1) {
                    // Only the put above can throw here, and it runs before report, so if it fails
                    // no report is sent and the error is only printed.
                    e1.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
