/*
 * Receives login and Alipay results on the thread that created it and acts on the fragment by
 * msg.what. Depending on the code, it dismisses the dialog, shows a toast, finishes the activity
 * with a result, logs out, or asks LoginManager to authorize with an Alipay auth code.
 */
package com.eldero.android.product.application.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.event.RxBus;
import com.eldero.android.product.alipay.PayResult;
import com.eldero.android.product.api.UrlConstants;
import com.eldero.android.product.application.login2.LoginManager;
import com.eldero.android.product.base.user.mvp.UserModel;

import java.util.Map;

class LoginHandler extends Handler {

    final LoginFragment fragment;

    LoginHandler(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // On this path the user is saved, RESULT_OK is set and the activity finishes. The "login"
        // event on RxBus then lets other subscribers react.
        if (msg.what == LoginManager.MSG_SAVE_OK) {
            fragment.userInfo = fragment.loginManager.getCurrentUser();
            fragment.progressDialog.dismiss();
            fragment.getActivity().setResult(Activity.RESULT_OK);
            Toast.makeText(fragment.getActivity(), "", Toast.LENGTH_SHORT).show();
            fragment.getActivity().finish();
            RxBus.getInstance().post("login", "");
        }
        else if (msg.what == LoginManager.MSG_LOGIN_FAILED) {
            fragment.userInfo = fragment.loginManager.getCurrentUser();
            fragment.progressDialog.dismiss();
            Toast.makeText(fragment.getActivity(), "", Toast.LENGTH_SHORT).show();
            fragment.getActivity().setResult(Activity.RESULT_OK);
            fragment.getActivity().finish();
            RxBus.getInstance().post("login", "");
        }
        else if (msg.what == LoginManager.MSG_INPUT_ERROR) {
            fragment.progressDialog.dismiss();
            // Concatenating with "" turns a null obj into the text "null" instead of throwing.
            Toast.makeText(fragment.getActivity(), msg.obj + "", Toast.LENGTH_SHORT).show();
        } else if (msg.what == UrlConstants.cacheLimit) {
            fragment.progressDialog.dismiss();
            Toast.makeText(fragment.getActivity(), msg.obj + "", Toast.LENGTH_SHORT).show();
        } else if (msg.what == LoginManager.MSG_REQUEST_FAILED) {
            ToastUtils.showToast(
                    "");
            UserModel userModel = new UserModel();
            // Relies on userInfo having been set by an earlier MSG_SAVE_OK or MSG_LOGIN_FAILED
            // message. While it is still null, this line throws.
            userModel.logout(fragment.userInfo.getType());
        } else if (msg.what == LoginManager.MSG_CODE_OK) {
            fragment.progressDialog.dismiss();
            // obj is the map that AlipayAuthRunnable put in the message, so this unchecked cast
            // holds for messages from that class.
            Map<String, String> map = (Map<String, String>) msg.obj;

            PayResult payResult = new PayResult(map, true);
            String resultStatus = payResult.getResultStatus();
            // Moves on to authorize only when resultStatus is "9000" and the result code is "200".
            // The type code then follows position as in the login path.
            if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(payResult.getResultCode(), "200")) {
                if (fragment.position == 0) {
                    fragment.loginManager.authorize("1", payResult.getAuthCode());
                } else {
                    fragment.loginManager.authorize("2", payResult.getAuthCode());
                }

            } else {
                // Of all the non-success statuses, only "6001" shows a toast. The others end
                // silently after the dismiss above.
                if ("6001".equals(resultStatus)) {
                    fragment.progressDialog.dismiss();
                    ToastUtils.showToast("");
                }
            }
        }
    }
}
