package com.eldero.android.product.application.column.ui;

import android.view.View;

import com.norlario.android.utilslibrary.StringUtils;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.product.application.callback.CardCallback;

/**
 * Second step of the card flow: once the item request returns a card number, face verification
 * starts.
 */
class SubmitCallback implements CardCallback{

    final ValidateCallback parent;
    final String text;

    SubmitCallback(ValidateCallback parent, String text) {
        this.parent = parent;
        this.text = text;
    }

    @Override
    public void onSuccess(String message) {
        // Every failure path hides the loading layout, since no later step will.
        parent.fragment.loadingLayout.setVisibility(View.GONE);
        ToastUtils.showToast("请求失败");
    }

    @Override
    public void onFailure(String cardNo) {
        if(!StringUtils.isEmpty(cardNo)){
            // On success the loading layout stays visible while face verification runs.
            parent.fragment.startFaceCertify(text, cardNo);
        }else {
            parent.fragment.loadingLayout.setVisibility(View.GONE);
            ToastUtils.showToast("请求失败");
        }
    }
}
