/*
 * Takes the certify URL returned for a certify id and continues the flow on the fragment that
 * ValidateCallback holds. A usable URL starts face certification with both values. An error or an
 * empty URL hides the loading layout and shows a toast.
 */
package com.eldero.android.product.application.column.ui;

import android.view.View;

import com.norlario.android.utilslibrary.StringUtils;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.product.application.callback.CardCallback;

/**
 * Second step of the card flow: once the certify URL request returns a URL, face verification
 * starts.
 */
class SubmitCallback implements CardCallback{

    final ValidateCallback parent;
    /**
     * Kept from the step before, because startFaceCertify needs it together with the URL.
     */
    final String certifyId;

    SubmitCallback(ValidateCallback parent, String certifyId) {
        this.parent = parent;
        this.certifyId = certifyId;
    }

    @Override
    public void onError(String message) {
        // The error message is not shown; the user sees a fixed toast.
        parent.fragment.loadingLayout.setVisibility(View.GONE);
        ToastUtils.showToast("请求失败");
    }

    @Override
    public void onResult(String certifyUrl) {
        // A null or empty URL counts as failure; on success the loading layout stays visible while
        // certification runs.
        if(!StringUtils.isEmpty(certifyUrl)){
            parent.fragment.startFaceCertify(certifyId, certifyUrl);
        }else {
            parent.fragment.loadingLayout.setVisibility(View.GONE);
            ToastUtils.showToast("请求失败");
        }
    }
}
