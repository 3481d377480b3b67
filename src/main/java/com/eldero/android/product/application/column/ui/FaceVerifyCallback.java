/*
 * Turns the face verification SDK's result map into the next step for MineFragment. Only status
 * 9000 sends the repair request for the fragment's user; every other status shows a toast.
 */
package com.eldero.android.product.application.column.ui;

import android.view.View;

import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.product.application.callback.ColumnPresenter;

import java.util.Map;

class FaceVerifyCallback implements ICallback{

    final MineFragment fragment;

    FaceVerifyCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Map<String, String> result) {
        // If the map has no resultStatus entry, get returns null, and switching on a null String
        // throws NullPointerException.
        switch (result.get("resultStatus")) {
            case "9000":
                // Only status 9000 continues, showing the loading layout and sending the repair
                // request for the current user.
                fragment.loadingLayout.setVisibility(View.VISIBLE);
                ((ColumnPresenter)fragment.presenter).loadRepair(fragment.userInfo.getUser_no(), fragment.userInfo.getId(), "0");
                break;
            // Statuses 6001, 6002 and 4000 each get their own toast and leave the loading layout's
            // visibility as it was.
            case "6001":
                ToastUtils.showToast("您已取消扫脸");
                break;
            case "6002":
                ToastUtils.showToast("网络异常");
                break;
            case "4000":
                ToastUtils.showToast("系统异常");
                break;
            // Any other status, including codes not listed above, ends in the generic toast.
            default:
                ToastUtils.showToast("扫脸异常");
                break;
        }
    }
}
