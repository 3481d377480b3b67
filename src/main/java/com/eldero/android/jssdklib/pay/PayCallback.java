/*
 * Receives the asynchronous result of each payment request that ProductGroupPay makes. It closes
 * the progress dialog opened by PayClickListener and passes the result on.
 */
package com.eldero.android.jssdklib.pay;

import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;

class PayCallback implements BCCallback {
    final ProductGroupPay payPage;

    PayCallback(ProductGroupPay payPage) {
        this.payPage = payPage;
    }

    @Override
    public void done(BCResult bcresult) {
        // The cast assumes the SDK passes a BCPayResult; any other BCResult subtype throws
        // ClassCastException here.
        final BCPayResult bcPayResult = (BCPayResult) bcresult;
        payPage.progressDialog.dismiss();
        // Show the payment outcome on the UI thread
        payPage.runOnUiThread(new PayResultRunnable(this, bcPayResult));
    }
}
