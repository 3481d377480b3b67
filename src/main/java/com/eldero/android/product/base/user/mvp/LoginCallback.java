/*
 * Receives a login response already turned into a UserInfoEntity by UserResponseParser, which the
 * entity names in its HttpResponse annotation. When result is "true" it stores the user through
 * the model; otherwise it passes the server's message on.
 */
package com.eldero.android.product.base.user.mvp;

import com.norlario.android.utilslibrary.AppContextHolder;
import com.norlario.android.utilslibrary.JLog;
import com.eldero.android.product.R;

import org.xutils.common.Callback;

class LoginCallback implements Callback.CommonCallback<UserInfoEntity> {

    final UserModel model;
    final UserLoginCallback listener;

    LoginCallback(UserModel model,UserLoginCallback listener) {
        this.model = model;
        this.listener = listener;
    }

    @Override
    public void onCancelled(CancelledException arg0) {

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        listener.onFailed(AppContextHolder.getAppContext().getResources().getString(R.string.user_login_fail));
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onSuccess(UserInfoEntity entity) {
        String result=entity.getResult();
        JLog.log("==onSuccess=="+entity.getHeadurl());
        // Only the exact string "true" counts. "True" or a missing result fails with
        // entity.getMessage().
        if (result!=null&&"true".equals(result)) {
            model.saveUser(entity);
            // The user is passed as null; the entity itself reaches only model.saveUser.
            listener.onUserLoaded(null);
        }else{
            listener.onFailed(entity.getMessage());
        }
    }

}
