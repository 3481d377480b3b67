/*
 * Shows a success or failure toast for a payment result message, and closes the page only on
 * success.
 */
package com.eldero.android.jssdklib.pay;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.eldero.android.jssdklib.R;

 class PayResultHandler extends Handler {
    final ProductGroupPay payPage;

    PayResultHandler(ProductGroupPay productgrouppay) {
        payPage = productgrouppay;
    }

    @Override
    public void handleMessage(Message message) {
        // Messages with any other what value are ignored.
        if (message.what == 123) {
            // obj must be a non-null String; a padded value such as " success " still counts as
            // success after trim.
            String result = (String) message.obj;
            if ("success".equals(result.trim())) {
                Toast.makeText(payPage, payPage.getString(R.string.JSSDK_shop_tishi_paysuccess), Toast.LENGTH_SHORT).show();
                payPage.finish();
            } else {
                Toast.makeText(payPage, payPage.getString(R.string.JSSDK_shop_tishi_payfail), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
