/*
 * Marks Alipay as the chosen payment method. It sets the page's shared payType to "alipay", which
 * PayClickListener reads later, and shows the on image for Alipay and the off image for WeChat and
 * UnionPay.
 */
package com.eldero.android.jssdklib.pay;

import android.view.View;

import com.eldero.android.jssdklib.R;

 class AlipayClickListener implements View.OnClickListener {
    final ProductGroupPay payPage;

    AlipayClickListener(final ProductGroupPay payPage) {
        this.payPage = payPage;
    }

    @Override
    public void onClick(View v) {
        payPage.payType="alipay";
        payPage.alipayCheck.setBackgroundResource(R.drawable.jssdk_group_pay_check_on);
        payPage.wechatCheck.setBackgroundResource(R.drawable.jssdk_group_pay_check_off);
        payPage.unionPayCheck.setBackgroundResource(R.drawable.jssdk_group_pay_check_off);
    }
}
