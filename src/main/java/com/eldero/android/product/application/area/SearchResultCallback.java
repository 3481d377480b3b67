package com.eldero.android.product.application.area;

import android.view.View;

import com.norlario.android.utilslibrary.StringUtils;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.product.application.callback.CardCallback;

class SearchResultCallback implements CardCallback {

    final SearchRequestCallback outer;
    final String certifyId;
    SearchResultCallback(SearchRequestCallback outer, String certifyId){
        this.outer = outer;
        this.certifyId = certifyId;
    }

    /**
     * Here onError is the failure path: it hides the progress bar and shows a request-failed
     * toast.
     */
    @Override
    public void onError(String msg) {
        outer.fragment.progressBar.setVisibility(View.GONE);
        ToastUtils.showToast("请求失败");
    }

    @Override
    public void onResult(String certifyUrl) {
        // A non-empty onResult payload carries the certify URL and is handed on with the
        // certify id.
        if (!StringUtils.isEmpty(certifyUrl)){
            MainFragment.accessStartCertifyService(outer.fragment, certifyId, certifyUrl);
        }else {
            outer.fragment.progressBar.setVisibility(View.GONE);
            ToastUtils.showToast("请求失败");
        }
    }
}
