/*
 * Receives the certify id from UserModel.initFaceVerify and continues the AuthPlugin chain: a
 * non-empty id is used to request the certify url, with a RecognitionCallback carrying the id
 * forward, while an error or an empty id reports the plugin's failJson through the same callback
 * context.
 */
package com.eldero.android.product.application.xian.authuser;

import com.norlario.android.utilslibrary.StringUtils;
import com.eldero.android.product.application.callback.CardCallback;

import org.apache.cordova.CallbackContext;

class AuthStartCallback implements CardCallback {

   final AuthPlugin plugin;

   final CallbackContext callbackContext;

   AuthStartCallback(AuthPlugin plugin, CallbackContext callbackContext) {
      this.plugin = plugin;
      this.callbackContext = callbackContext;
   }

   @Override
   public void onError(String message) {
      callbackContext.success(plugin.failJson);
   }

   @Override
   public void onResult(String certifyId) {
      if (!StringUtils.isEmpty(certifyId)) {
         plugin.realNameAuthService.requestCertifyUrl(certifyId, new RecognitionCallback(this, certifyId));
      } else {
         callbackContext.success(plugin.failJson);
      }
   }
}
