/*
 * Cordova plugin that runs a real-name face verification for the logged-in user when the page
 * calls openCertification. The work passes along a chain of callbacks: a permission request task
 * on the UI thread, checkRealName, UserModel.initFaceVerify, AuthStartCallback,
 * RecognitionCallback and finally startFaceVerify, which hands the certify id and url to the
 * Alipay verify SDK. Each outcome shown here is reported through callbackContext.success with
 * either successJson or failJson, so the page tells them apart by the ret field rather than by
 * success or error.
 */
package com.eldero.android.product.application.xian.authuser;

import android.app.Activity;
import android.content.Intent;

import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.norlario.android.utilslibrary.SpUtils;
import com.norlario.android.utilslibrary.StringUtils;
import com.eldero.android.product.application.login2.LoginManager;
import com.eldero.android.product.base.user.mvp.UserInfoEntity;
import com.eldero.android.product.base.user.mvp.UserModel;
import com.eldero.android.product.util.TimeUtil;

import com.alibaba.fastjson.JSONObject;

import rx.Subscription;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class AuthPlugin extends CordovaPlugin {

    UserModel realNameAuthService;

    private LoginManager userInfoLoader;

    private UserInfoEntity userInfo;

    String successJson="{\"ret\":\"0\",\"msg\":\"认证通过\"}";

    String failJson="{\"ret\":\"1\",\"msg\":\"认证失败\"}";

    Subscription subscription;

    @Override public boolean execute(String action, JSONArray args, CallbackContext callbackContext)
        throws JSONException {
        // The service, login manager and user are rebuilt on each call, so the user checked is the
        // one current at call time.
        realNameAuthService=new UserModel();
        userInfoLoader = new LoginManager(cordova.getActivity(), null);
        userInfo=userInfoLoader.getCurrentUser();
        // The method returns true for any action; when the action is not openCertification or no
        // user is logged in, no result is sent.
        if ("openCertification".equals(action) && userInfo != null) {
            long time = SpUtils.getDefaultInstance().getLong("CHECK_TIME", 0L);
            if (time != 0) {
                long diff = TimeUtil.secondsSince(time);
                // A stored check time is reused only while the elapsed value lies between 0 and
                // 600: 300 answers successJson at once, while 601 or a negative value runs
                // verification again.
                if (diff < 0 || diff > 10 * 60) {
                    runAuthOnUiThread(callbackContext);
                } else {
                    callbackContext.success(successJson);
                }
            } else {
                runAuthOnUiThread(callbackContext);
            }
        }
        return true;
    }

    /**
     * 先获取权限，然后请求服务器
     */
    private void runAuthOnUiThread(CallbackContext callbackContext) {
        cordova.getActivity().runOnUiThread(new PermissionRequestTask(this, callbackContext));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if(requestCode==1111){
            if(resultCode==Activity.RESULT_OK){
                userInfo=userInfoLoader.getCurrentUser();
            }
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if(subscription!=null){
            subscription.unsubscribe();//反订阅
        }
    }

    /**
     * Verification needs both name and id card; if either is empty the page gets failJson and
     * initFaceVerify is never called.
     */
    final void checkRealName(CallbackContext callbackContext) {
        if (StringUtils.isEmpty(userInfo.getName())
            || StringUtils.isEmpty(userInfo.getIdcard())) {
            callbackContext.success(failJson);
            return;
        }

        realNameAuthService.initFaceVerify(userInfo.getName(),userInfo.getIdcard(),new AuthStartCallback(this,callbackContext));
    }

    /**
     * 启动人脸识别SDK
     */
    final void startFaceVerify(String certifyId, String certifyUrl, CallbackContext callbackContext) {
        JSONObject params = new JSONObject();
        params.put("url", certifyUrl);
        params.put("certifyId", certifyId);
        ServiceFactory.build().startService(cordova.getActivity(), params,
            new AlipayVerifyCallback(this, callbackContext));
    }
}
