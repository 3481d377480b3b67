/*
 * Turns the face-verify SDK's resultStatus string into a local status code and reacts to it. Each
 * failure code shows a toast, and success opens the card detail and records the check time.
 */
package com.eldero.android.product.application.area;

import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.norlario.android.utilslibrary.SpUtils;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.product.util.TimeUtil;

import java.util.Map;

class FaceVerifyCallback implements ICallback {

    final MainFragment fragment;
    FaceVerifyCallback(MainFragment fragment){this.fragment = fragment;}

    @Override
    public void onResponse(Map<String, String> result) {
        // The result map must contain resultStatus, because a switch on a null String throws
        // NullPointerException.
        String resultStatus = result.get("resultStatus");
        int status;
        // Maps "9000" to 3, "4000" to 2, "6002" to 0 and "6001" to 1. Any other string becomes -1.
        switch (resultStatus){
            case "9000":
                status = 3;
                break;
            case "4000":
                status = 2;
                break;
            case "6002":
                status = 0;
                break;
            case "6001":
                status = 1;
                break;
            default:
                status = -1;
                break;
        }
        switch (status){
            case -1:
                // Shows the face-scan error toast for an unknown status.
                ToastUtils.showToast("扫脸异常");
                break;
            case 0:
                ToastUtils.showToast("网络异常");
                break;
            case 1:
                ToastUtils.showToast("您已取消扫脸");
                break;
            case 2:
                ToastUtils.showToast("系统异常");
                break;
            // Only status 3 opens the card detail. CHECK_TIME is stored afterwards as the current
            // millisecond time from TimeUtil.
            case 3:
                fragment.openCardDetail();
                SpUtils.getDefaultInstance().put("CHECK_TIME", TimeUtil.nowMillis());
                break;
        }
    }
}
