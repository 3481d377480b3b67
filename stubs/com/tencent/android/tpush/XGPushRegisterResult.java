// Stand-in for Tencent XG push's register result (com.tencent.android.tpush.XGPushRegisterResult).
package com.tencent.android.tpush;

public class XGPushRegisterResult {
    private final String token;

    XGPushRegisterResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
