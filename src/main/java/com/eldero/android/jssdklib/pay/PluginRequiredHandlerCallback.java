package com.eldero.android.jssdklib.pay;

import android.os.Handler;
import android.os.Message;
import android.support.v7.app.l;

class PluginRequiredHandlerCallback implements Handler.Callback {
    final ProductGroupPay payPage;

    PluginRequiredHandlerCallback(ProductGroupPay productgrouppay) {
        payPage=productgrouppay;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 1) {
            l.a_2 builder = new l.a_2(payPage);
            builder.b("提示");
            builder.a("完成支付需要安装银联支付控件，是否安装？");
            builder.a("确定", new InstallPluginClickListener(PluginRequiredHandlerCallback.this));
            builder.b("取消", new CancelClickListener(PluginRequiredHandlerCallback.this));
            builder.a().show();
        }
        return true;
    }
}
