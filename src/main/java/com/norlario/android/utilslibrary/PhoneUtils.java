/*
 * Reads telephony data through the shared application context: the SIM operator code, mapped to a
 * short type string, and the device IMEI.
 */
package com.norlario.android.utilslibrary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneUtils {

    public static String getOperatorType() {
        String IMSI = null;
        String type = "-1";
        TelephonyManager telephonyManager = (TelephonyManager) AppContextHolder.getAppContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            IMSI = telephonyManager.getSimOperator();
        }
        // A missing telephony service leaves the code null, so the method returns null. Every
        // switch branch assigns a value, so the initial "-1" is never returned.
        if (IMSI == null)
            return null;
        // Three operator codes share type "2". Any unlisted code, including an empty string, maps
        // to "4".
        switch (IMSI) {
            case "46000":
            case "46002":
            case "46007":
                type = "2";
                break;
            case "46001":
                type = "3";
                break;
            case "46003":
                type = "1";
                break;
            default:
                type = "4";
                break;
        }
        return type;
    }

    /**
     * 获取设备IMEI
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getImei() {
        String imei = "";
        TelephonyManager telephonyManager = (TelephonyManager) AppContextHolder.getAppContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Without a telephony service the result is an empty string.
        if (null != telephonyManager) {
            imei = telephonyManager.getDeviceId();
        }
        return imei;
    }
}
