/*
 * Marks UnionPay as the chosen method by setting payType to "unpay", the value PayClickListener
 * maps to onUnionPay, and shows the on image only for UnionPay.
 */
package com.eldero.android.jssdklib.pay;

import android.view.View;

import com.eldero.android.jssdklib.R;

 class UnionPayClickListener implements View.OnClickListener {
    final ProductGroupPay payPage;


    UnionPayClickListener(final ProductGroupPay payPage) {
        this.payPage = payPage;
    }
    @Override
    public void onClick(View v) {
        payPage.payType="unpay";
        payPage.alipayCheck.setBackgroundResource(R.drawable.jssdk_group_pay_check_off);
        payPage.wechatCheck.setBackgroundResource(R.drawable.jssdk_group_pay_check_off);
        payPage.unionPayCheck.setBackgroundResource(R.drawable.jssdk_group_pay_check_on);
    }
}
