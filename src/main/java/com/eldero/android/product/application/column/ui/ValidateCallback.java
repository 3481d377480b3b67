package com.eldero.android.product.application.column.ui;

import android.view.View;

import com.norlario.android.utilslibrary.StringUtils;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.product.application.callback.CardCallback;

/**
 * First step of the card flow: a non-empty card number leads on to the item request, otherwise the
 * flow stops with a toast.
 */
class ValidateCallback implements CardCallback{

    final MineFragment fragment;

    ValidateCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String message) {
        fragment.loadingLayout.setVisibility(View.GONE);
        // Shows the server's message here, unlike the fixed text used by the next step.
        ToastUtils.showToast(message);
    }

    @Override
    public void onFailure(String cardNo) {
        if(!StringUtils.isEmpty(cardNo)){
            // The card number is handed on as the text used by startFaceCertify.
            fragment.userPresenter.loadItem(cardNo, new SubmitCallback(this, cardNo));
        }else {
            fragment.loadingLayout.setVisibility(View.GONE);
            ToastUtils.showToast("请求失败");
        }
    }
}
