/*
 * Starts a payment when the pay button is tapped. It shows a progress dialog, maps the page's
 * payType string to an index and calls the matching request method on the page.
 */
package com.eldero.android.jssdklib.pay;

import android.app.ProgressDialog;
import android.view.View;

class PayClickListener implements View.OnClickListener {
    final ProductGroupPay payPage;

    PayClickListener(ProductGroupPay productgrouppay) {
        payPage = productgrouppay;
    }

    @Override
    public void onClick(View v) {
        // The dialog is stored on the page so that onAliPay or PayCallback can dismiss it later.
        payPage.progressDialog = ProgressDialog.show(payPage, "", "启动第三方支付，请稍候...");
        String s = payPage.payType;
        byte typeIndex;
        // Each case checks the hash first and then confirms with equals, so a different string
        // with the same hash still gets -1.
        switch (s.hashCode()) {
            case 111439727:
                if (s.equals("unpay"))
                    typeIndex = 2;
                else
                    typeIndex = -1;
                break;
            case -791770330:
                if (s.equals("wechat"))
                    typeIndex = 1;
                else
                    typeIndex = -1;
                break;
            case -1414960566:
                if (s.equals("alipay"))
                    typeIndex = 0;
                else
                    typeIndex = -1;
                break;
            default:
                typeIndex = -1;
                break;
        }
        // Index -1 shares the branch with 0, so any unmatched payType, including the initial "1",
        // goes to Alipay; "wechat" goes to WeChat and "unpay" goes to UnionPay.
        switch (typeIndex) {
            case 0:
            default:
                payPage.onAliPay();
                return;

            case 1:
                payPage.onWeChat();
                return;

            case 2:
                payPage.onUnionPay();
                break;
        }
        return;
    }
}
