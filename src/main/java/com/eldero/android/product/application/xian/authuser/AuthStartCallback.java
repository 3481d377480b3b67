package com.eldero.android.product.application.xian.authuser;

import com.norlario.android.utilslibrary.StringUtils;
import com.eldero.android.product.application.callback.CardCallback;

import org.apache.cordova.CallbackContext;

/**
 * Handles the first lookup of the real-name flow. A non-empty value passed to onFailure goes on to
 * the second lookup, and an empty one ends with failJson.
 */
class AuthStartCallback implements CardCallback {

   final AuthPlugin plugin;

   final CallbackContext callbackContext;

   AuthStartCallback(AuthPlugin plugin, CallbackContext callbackContext) {
      this.plugin = plugin;
      this.callbackContext = callbackContext;
   }

   @Override
   public void onSuccess(String token) {
      callbackContext.success(plugin.failJson);
   }

   @Override
   public void onFailure(String idCard) {
      if (!StringUtils.isEmpty((CharSequence) idCard)) {
         plugin.realNameAuthService.loadItem(idCard, new RecognitionCallback(this, idCard));
      } else {
         callbackContext.success(plugin.failJson);
      }
   }
}
