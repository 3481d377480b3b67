/*
 * First step of face verification: a certify id returned by the card request leads to a request
 * for the certify URL.
 */
package com.eldero.android.product.application.area;

import android.view.View;

import com.norlario.android.utilslibrary.StringUtils;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.product.application.callback.CardCallback;

/**
 * Under CardCallback, onError carries a message to show and onResult carries the certify id.
 */
class SearchRequestCallback implements CardCallback {

    final MainFragment fragment;
    SearchRequestCallback(MainFragment fragment){this.fragment = fragment;}

    @Override
    public void onError(String msg) {
        // Any error hides the fragment's progress bar and shows the supplied message as a toast.
        fragment.progressBar.setVisibility(View.GONE);
        ToastUtils.showToast(msg);
    }

    @Override
    public void onResult(String certifyId) {
        if (!StringUtils.isEmpty(certifyId)){
            // A non-empty id goes on to requestCertifyUrl. SearchResultCallback keeps this
            // callback and the id so it can start the certify service.
            fragment.certificateModel.requestCertifyUrl(certifyId, new SearchResultCallback(this, certifyId));
        }else {
            // An empty or null id ends the flow with a request-failed toast.
            fragment.progressBar.setVisibility(View.GONE);
            ToastUtils.showToast("请求失败");
        }
    }
}
