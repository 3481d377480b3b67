/*
 * Last server step of the AuthPlugin chain: receives the certify url for the id carried from
 * AuthStartCallback and, when the url is non-empty, starts the face verify SDK through
 * startFaceVerify with both values; an error or an empty url reports failJson on the original
 * callback context.
 */
package com.eldero.android.product.application.xian.authuser;

import com.norlario.android.utilslibrary.StringUtils;
import com.eldero.android.product.application.callback.CardCallback;

class RecognitionCallback implements CardCallback {

    final String certifyId;

    final AuthStartCallback authStart;

    RecognitionCallback(AuthStartCallback authStart, String certifyId) {
        this.authStart = authStart;
        this.certifyId = certifyId;
    }

    @Override public void onError(String message) {
        authStart.callbackContext.success(authStart.plugin.failJson);
    }

    @Override public void onResult(String certifyUrl) {
        if (!StringUtils.isEmpty(certifyUrl)) {
            authStart.plugin.startFaceVerify(certifyId, certifyUrl, authStart.callbackContext);
        } else {
            authStart.callbackContext.success(authStart.plugin.failJson);
        }
    }
}
