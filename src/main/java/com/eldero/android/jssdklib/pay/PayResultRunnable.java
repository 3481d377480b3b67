/*
 * Shows a payment result from a BCPayResult as a long toast on the callback's pay page, with one
 * message each for SUCCESS, CANCEL, FAIL and UNKNOWN and a fallback for any other value; two
 * plugin failure codes also send a message to that page's handler.
 */
package com.eldero.android.jssdklib.pay;

import android.os.Message;
import android.widget.Toast;

import cn.beecloud.entity.BCPayResult;

 class PayResultRunnable implements Runnable {
    final PayCallback callback;
    private final BCPayResult payResult;

    PayResultRunnable(PayCallback bccallbackimpl, BCPayResult bcpayresult) {
        callback = bccallbackimpl;
        payResult = bcpayresult;
    }

    @Override
    public void run() {
        // The string comparisons call equals on the result itself, so a null result throws
        // NullPointerException before any toast is shown.
        String result = payResult.getResult();
        if (result.equals("SUCCESS"))
            Toast.makeText(callback.payPage, "用户支付成功", Toast.LENGTH_LONG).show();
        else if (result.equals("CANCEL"))
            Toast.makeText(callback.payPage, "用户取消支付", Toast.LENGTH_LONG).show();
        else if (result.equals("FAIL")) {
            Toast.makeText(callback.payPage, (new StringBuilder("支付失败, 原因: ")).append(payResult.getErrMsg())
                    .append(", ").append(payResult.getDetailInfo()).toString(), Toast.LENGTH_LONG).show();
            // Only these two error codes reach the handler; any other FAIL error message only gets
            // the toast.
            if (payResult.getErrMsg().equals("FAIL_PLUGIN_NOT_INSTALLED") || payResult.getErrMsg().
                    equals("FAIL_PLUGIN_NEED_UPGRADE")) {
                Message msg = callback.payPage.mHandler.obtainMessage();
                // The page's handler decides what code 1 triggers.
                msg.what = 1;
                callback.payPage.mHandler.sendMessage(msg);
            }
        } else if (result.equals("UNKNOWN"))
            Toast.makeText(callback.payPage, "订单状态未知", Toast.LENGTH_LONG).show();
        else
            Toast.makeText(callback.payPage, "invalid return", Toast.LENGTH_LONG).show();
    }
}
