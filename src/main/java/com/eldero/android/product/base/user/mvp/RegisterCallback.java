/*
 * Handles two request kinds that share one response shape, chosen by type: REQUEST_TYPE_SUBMIT for
 * submitting an account and REQUEST_TYPE_LOAD for requesting a code. Each reads the result field
 * of the JSON body. It reports success through onUserLoaded(null) or failure through onFailed,
 * with fixed error texts taken from string resources.
 */
package com.eldero.android.product.base.user.mvp;

import com.norlario.android.utilslibrary.AppContextHolder;
import com.eldero.android.product.R;

import org.json.JSONObject;
import org.xutils.common.Callback;

class RegisterCallback implements Callback.CommonCallback<String> {

    final UserModel model;
    final int type;
    final UserLoginCallback listener;

    RegisterCallback(UserModel model,int type,UserLoginCallback listener) {
        this.model = model;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public void onCancelled(CancelledException arg0) { }
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // A transport failure on submit reports the register-failed text; any other type gets the
        // generic data-error text.
        if(UserModel.REQUEST_TYPE_SUBMIT==type){
            listener.onFailed(AppContextHolder.getAppContext().getResources().getString(R.string.user_register_fail));
        }
        else{
            listener.onFailed(AppContextHolder.getAppContext().getResources().getString(R.string.data_error));
        }
    }
    @Override
    public void onFinished() {}
    @Override
    public void onSuccess(String result) {
        // A type that matches neither constant makes onSuccess do nothing.
        if(UserModel.REQUEST_TYPE_SUBMIT==type){
            try {
                JSONObject jsonObject = new JSONObject(result);
                String result1 = jsonObject.optString("result","");
                // Submit failures show the server's message field, which is "" when absent.
                String msg = jsonObject.optString("message","");
                if (result1!=null&&"true".equals(result1)) {
                    listener.onUserLoaded(null);
                }else{
                    listener.onFailed(msg);
                }
            }catch (Exception e){
                // An unparsable body only prints a trace, so the listener gets no call.
                e.printStackTrace();
            }
        }else if(UserModel.REQUEST_TYPE_LOAD==type){
            try {
                JSONObject jsonObject = new JSONObject(result);
                String result1 = jsonObject.optString("result","");
                if (result1!=null&&"true".equals(result1)) {
                    listener.onUserLoaded(null);
                }else{
                    listener.onFailed(AppContextHolder.getAppContext().getResources().getString(R.string.user_gain_code_fail));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

}
