/*
 * Closes the payment page when the toolbar's navigation icon is tapped; initView attaches it.
 */
package com.eldero.android.jssdklib.pay;

import android.view.View;

 class BackClickListener implements View.OnClickListener{
    final ProductGroupPay payPage;

    BackClickListener(final ProductGroupPay payPage) {
        this.payPage = payPage;
    }

    @Override
    public void onClick(View v) {
        payPage.finish();
    }
}
