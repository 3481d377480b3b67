package com.eldero.android.product.application.area;

import android.view.View;

import com.norlario.android.utilslibrary.StringUtils;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.product.application.callback.CardCallback;

class SearchResultCallback implements CardCallback {

    final SearchRequestCallback outer;
    final String keyword;
    SearchResultCallback(SearchRequestCallback outer, String keyword){
        this.outer = outer;
        this.keyword = keyword;
    }

    /**
     * Here onSuccess is the failure path: it hides the progress bar and shows a request-failed
     * toast.
     */
    @Override
    public void onSuccess(String msg) {
        outer.fragment.progressBar.setVisibility(View.GONE);
        ToastUtils.showToast("请求失败");
    }

    @Override
    public void onFailure(String scanResult) {
        // A non-empty onFailure payload carries the certificate result and is handed on with the
        // original keyword.
        if (!StringUtils.isEmpty(scanResult)){
            MainFragment.accessStartCertifyService(outer.fragment, keyword, scanResult);
        }else {
            outer.fragment.progressBar.setVisibility(View.GONE);
            ToastUtils.showToast("请求失败");
        }
    }
}
