/*
 * Second-stage callback of the face verification flow in AllCardFragment. It keeps the certify id
 * from the first stage and, once the certify URL request answers, either starts the scan through
 * startCertify or hides the overlay with a failure toast.
 */
package com.eldero.android.product.application.column.ui.fragment;

import android.view.View;

import com.norlario.android.utilslibrary.StringUtils;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.product.application.callback.CardCallback;

class ResultCallbackOuter implements CardCallback {

    final VerifyResultCallback outerCallback;
    final String certifyId;

    ResultCallbackOuter(VerifyResultCallback outerCallback, String certifyId) {
        this.outerCallback = outerCallback;
        this.certifyId = certifyId;
    }

    @Override
    public void onError(String message) {
        // The server's message is not shown; any error gives the same request-failed toast after
        // the overlay is hidden.
        AllCardFragment fragment = outerCallback.fragment;
        fragment.loadingLayout.setVisibility(View.GONE);
        ToastUtils.showToast("请求失败");
    }

    @Override
    public void onResult(String certifyUrl) {
        // A non-empty certifyUrl is treated as the scan address and is passed with the saved certify id.
        if (!StringUtils.isEmpty(certifyUrl)) {
            outerCallback.fragment
                    .startCertify(certifyId, certifyUrl);
        } else {
            AllCardFragment fragment = outerCallback.fragment;
            fragment.loadingLayout.setVisibility(View.GONE);
            ToastUtils.showToast("请求失败");
        }
    }
}
