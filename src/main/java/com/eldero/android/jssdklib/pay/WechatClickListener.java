/*
 * Marks WeChat as the chosen method by setting payType to "wechat", the value PayClickListener
 * maps to onWeChat, and shows the on image only for WeChat.
 */
package com.eldero.android.jssdklib.pay;

import android.view.View;

import com.eldero.android.jssdklib.R;

 class WechatClickListener implements View.OnClickListener {
    final ProductGroupPay payPage;

    WechatClickListener(final ProductGroupPay payPage) {
        this.payPage = payPage;
    }

    @Override
    public void onClick(View v) {
        payPage.payType="wechat";
        payPage.alipayCheck.setBackgroundResource(R.drawable.jssdk_group_pay_check_off);
        payPage.wechatCheck.setBackgroundResource(R.drawable.jssdk_group_pay_check_on);
        payPage.unionPayCheck.setBackgroundResource(R.drawable.jssdk_group_pay_check_off);
    }
}
