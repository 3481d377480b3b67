package com.eldero.android.product.application.column.ui.fragment;

import android.view.View;

import com.norlario.android.utilslibrary.StringUtils;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.product.application.callback.CardCallback;

/**
 * First-stage callback for identity lookup; a non-empty value in onFailure is used as the certify
 * id for the next request.
 */
class VerifyResultCallback implements CardCallback {

    final AllCardFragment fragment;

    VerifyResultCallback(AllCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String message) {
        // The success path ends the chain here and shows the returned message.
        fragment.loadingLayout.setVisibility(View.GONE);
        ToastUtils.showToast(message);
    }

    @Override
    public void onFailure(String data) {
        if (!StringUtils.isEmpty(data)) {
            // The same value goes both to the code request and to the next callback as the certify
            // id.
            fragment.userVerifier.loadItem(data,
                    new ResultCallbackOuter(this, data));
        } else {
            fragment.loadingLayout.setVisibility(View.GONE);
            ToastUtils.showToast("请求失败");
        }
    }
}
