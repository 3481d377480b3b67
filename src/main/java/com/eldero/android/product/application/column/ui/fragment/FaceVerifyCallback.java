/*
 * Turns the face scan result into a toast. On the one accepted status it instead opens the
 * selected card and records the scan time, which AllCardFragment compares against its ten-minute
 * window.
 */
package com.eldero.android.product.application.column.ui.fragment;

import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.norlario.android.utilslibrary.SpUtils;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.product.util.TimeUtil;

import java.util.Map;

class FaceVerifyCallback implements ICallback {

    final AllCardFragment fragment;

    FaceVerifyCallback(AllCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Map<String, String> response) {
        int statusCode;

        // Each known resultStatus string is first mapped to an internal code; any other string
        // falls to -1 and the generic scan-failure toast.
        switch (response.get("resultStatus")) {
            case "9000":
                statusCode = 3;
                break;
            case "6001":
                statusCode = 1;
                break;
            case "6002":
                statusCode = 0;
                break;
            case "4000":
                statusCode = 2;
                break;
            default:
                statusCode = -1;
        }

        switch (statusCode) {
            case 0:
                ToastUtils.showToast("网络异常");
                break;
            case 1:
                ToastUtils.showToast("您已取消扫脸");
                break;
            case 2:
                ToastUtils.showToast("系统异常");
                break;
            case 3:
                fragment.openCardDetail();
                // Stored in milliseconds after the detail opens, so later taps within ten minutes
                // skip the scan.
                SpUtils.getDefaultInstance().put("CHECK_TIME", TimeUtil.nowMillis());
                break;
            default:
                ToastUtils.showToast("扫脸异常");
                break;
        }
    }
}
