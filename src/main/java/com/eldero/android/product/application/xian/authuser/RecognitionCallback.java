package com.eldero.android.product.application.xian.authuser;

import com.norlario.android.utilslibrary.StringUtils;
import com.eldero.android.product.application.callback.CardCallback;

/**
 * Handles the second lookup of the real-name flow, keyed by the ID card. A non-empty value from
 * onFailure is passed with the ID card to startFaceVerify, and an empty one ends with failJson.
 */
class RecognitionCallback implements CardCallback {

    final String idCard;

    final AuthStartCallback authStart;

    RecognitionCallback(AuthStartCallback authStart, String idCard) {
        this.authStart = authStart;
        this.idCard = idCard;
    }

    @Override public void onSuccess(String token) {
        authStart.callbackContext.success(authStart.plugin.failJson);
    }

    @Override public void onFailure(String type) {
        if (!StringUtils.isEmpty((CharSequence) type)) {
            authStart.plugin.startFaceVerify(idCard, type, authStart.callbackContext);
        } else {
            authStart.callbackContext.success(authStart.plugin.failJson);
        }
    }
}
