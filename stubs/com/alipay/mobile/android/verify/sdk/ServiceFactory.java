// Stand-in for the Alipay identity-verify SDK (com.alipay.mobile.android.verify.sdk.ServiceFactory): verification answers cancelled (not verified).
package com.alipay.mobile.android.verify.sdk;


import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.alipay.mobile.android.verify.sdk.interfaces.IService;

import java.util.HashMap;
import java.util.Map;

public class ServiceFactory {
    /** The SDK's code for a verification the user left (cancelled). */
    static final String RESULT_CANCELLED = "6001";

    public static IService build() {
        return (activity, params, callback) -> activity.runOnUiThread(() -> {
            Map<String, String> response = new HashMap<>();
            response.put("resultStatus", RESULT_CANCELLED);
            callback.onResponse(response);
        });
    }
}
