package com.eldero.android.product.application.column.ui;

import android.view.View;

import com.norlario.android.utilslibrary.StringUtils;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.product.application.callback.CardCallback;

/**
 * First step of the card flow: a non-empty certify id leads on to the URL request, otherwise the
 * flow stops with a toast.
 */
class ValidateCallback implements CardCallback{

    final MineFragment fragment;

    ValidateCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(String message) {
        fragment.loadingLayout.setVisibility(View.GONE);
        // Shows the server's message here, unlike the fixed text used by the next step.
        ToastUtils.showToast(message);
    }

    @Override
    public void onResult(String certifyId) {
        if(!StringUtils.isEmpty(certifyId)){
            // The certify id is handed on for use by startFaceCertify.
            fragment.userModel.requestCertifyUrl(certifyId, new SubmitCallback(this, certifyId));
        }else {
            fragment.loadingLayout.setVisibility(View.GONE);
            ToastUtils.showToast("请求失败");
        }
    }
}
