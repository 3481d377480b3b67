package com.eldero.android.product.application.column.ui.fragment;

import android.view.View;

import com.norlario.android.utilslibrary.StringUtils;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.product.application.callback.CardCallback;

/**
 * First-stage callback for identity lookup; a non-empty value in onResult is used as the certify
 * id for the next request.
 */
class VerifyResultCallback implements CardCallback {

    final AllCardFragment fragment;

    VerifyResultCallback(AllCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(String message) {
        // The error path ends the chain here and shows the returned message.
        fragment.loadingLayout.setVisibility(View.GONE);
        ToastUtils.showToast(message);
    }

    @Override
    public void onResult(String certifyId) {
        if (!StringUtils.isEmpty(certifyId)) {
            // The same value goes both to the certify URL request and to the next callback as the
            // certify id.
            fragment.userVerifier.requestCertifyUrl(certifyId,
                    new ResultCallbackOuter(this, certifyId));
        } else {
            fragment.loadingLayout.setVisibility(View.GONE);
            ToastUtils.showToast("请求失败");
        }
    }
}
