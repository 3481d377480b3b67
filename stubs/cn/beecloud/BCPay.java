// Stand-in for BeeCloud payment (cn.beecloud.BCPay): no payment channel can be reached, so every request answers cancelled (unpaid).
package cn.beecloud;

import android.app.Activity;

import java.util.Map;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCPayResult;

public class BCPay {
    private static String wechatAppId;

    private BCPay() {
    }

    public static BCPay getInstance(Activity activity) {
        return new BCPay();
    }

    public static String initWechatPay(Activity activity, String appId) {
        wechatAppId = appId;
        return null;
    }

    /** WeChat is not installed on the device. */
    public static boolean isWXAppInstalledAndSupported() {
        // Always false here; the real SDK checks the device for WeChat.
        return false;
    }

    public static boolean isWXPaySupported() {
        return false;
    }

    public void reqAliPaymentAsync(String billTitle, Integer billTotalFee, String billNum,
                                   Map<String, String> optional, BCCallback callback) {
        answer(callback);
    }

    public void reqUnionPaymentAsync(String billTitle, Integer billTotalFee, String billNum,
                                     Map<String, String> optional, BCCallback callback) {
        answer(callback);
    }

    public void reqWXPaymentAsync(String billTitle, Integer billTotalFee, String billNum,
                                  Map<String, String> optional, BCCallback callback) {
        answer(callback);
    }

    /** Answers off the calling thread, as the real SDK does. */
    private void answer(final BCCallback callback) {
        new Thread(() -> callback.done(new BCPayResult(BCPayResult.RESULT_CANCEL, null, null))).start();
    }
}
