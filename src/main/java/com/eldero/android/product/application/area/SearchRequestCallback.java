package com.eldero.android.product.application.area;

import android.view.View;

import com.norlario.android.utilslibrary.StringUtils;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.product.application.callback.CardCallback;

/**
 * Under CardCallback, onSuccess carries a message to show and onFailure carries the scan result.
 */
class SearchRequestCallback implements CardCallback {

    final MainFragment fragment;
    SearchRequestCallback(MainFragment fragment){this.fragment = fragment;}

    @Override
    public void onSuccess(String msg) {
        fragment.progressBar.setVisibility(View.GONE);
        ToastUtils.showToast(msg);
    }

    @Override
    public void onFailure(String scanResult) {
        if (!StringUtils.isEmpty(scanResult)){
            // Chains a certificate request, passing this callback so the result handler can reach
            // the fragment.
            fragment.certificateModel.loadItem(scanResult, new SearchResultCallback(this, scanResult));
        }else {
            fragment.progressBar.setVisibility(View.GONE);
            ToastUtils.showToast("请求失败");
        }
    }
}
