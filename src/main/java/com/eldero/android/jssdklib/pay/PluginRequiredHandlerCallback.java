/*
 * Acts as the Callback of the page's mHandler. For message what 1 it asks the user whether to
 * install the UnionPay payment plugin and wires the two buttons to InstallPluginClickListener and
 * CancelClickListener.
 */
package com.eldero.android.jssdklib.pay;

import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;

class PluginRequiredHandlerCallback implements Handler.Callback {
    final ProductGroupPay payPage;

    PluginRequiredHandlerCallback(ProductGroupPay productgrouppay) {
        payPage=productgrouppay;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(payPage);
            builder.setTitle("提示");
            builder.setMessage("完成支付需要安装银联支付控件，是否安装？");
            builder.setPositiveButton("确定", new InstallPluginClickListener(PluginRequiredHandlerCallback.this));
            builder.setNegativeButton("取消", new CancelClickListener(PluginRequiredHandlerCallback.this));
            builder.create().show();
        }
        // Returning true for every message, not only what 1, stops Handler.handleMessage from
        // running for this handler.
        return true;
    }
}
