/*
 * Runs the Alipay authorization request on a worker thread started by LoginFragment. It posts the
 * resulting map to the fragment's handler as an MSG_CODE_OK message, and LoginHandler reads it
 * there.
 */
package com.eldero.android.product.application.login;

import android.os.Message;

import com.alipay.sdk.app.AuthTask;
import com.eldero.android.product.application.login2.LoginManager;

import java.util.Map;

class AlipayAuthRunnable implements Runnable {

    final LoginFragment fragment;
    final String authInfo;

    AlipayAuthRunnable(LoginFragment fragment, String authInfo) {
        this.fragment = fragment;
        this.authInfo = authInfo;
    }

    @Override
    public void run() {
        // 构造AuthTask 对象
        AuthTask authTask = new AuthTask(fragment.getActivity());
        // 调用授权接口，获取授权结果
        Map<String, String> result = authTask.authV2(authInfo, true);

        Message msg = new Message();
        msg.what = LoginManager.MSG_CODE_OK;
        msg.obj = result;
        // sendMessage queues the message on the looper of the thread that created the handler, so
        // LoginHandler's UI work does not run on this worker thread.
        fragment.handler.sendMessage(msg);
    }
}
