/*
 * Receives the result of a registration or password-reset submission from
 * UserPresenterImpl.submitUser and decides what the user sees next. With isLoginAfter set, success
 * counts as a login at once and stores the entity given at construction. Otherwise a toast
 * confirms the step, and login is called with the same loginType, which reads the account and
 * password from the view again.
 */
package com.eldero.android.product.base.user.mvp;

import com.norlario.android.utilslibrary.AppContextHolder;
import com.norlario.android.utilslibrary.ToastUtils;
import com.eldero.android.product.R;

/**
 * 注册回调
 */
class SubmitAccountViewCallback implements UserLoginCallback {

    final UserPresenterImpl presenter;
    final boolean register;

    //是否直接登陆，只有注册才涉及
    final boolean isLoginAfter;
    final UserInfoEntity entity;
    final String loginType;

    SubmitAccountViewCallback(UserPresenterImpl presenter, boolean isLoginAfter, UserInfoEntity entity, boolean register, String loginType) {
        this.presenter = presenter;
        this.isLoginAfter = isLoginAfter;
        this.entity = entity;
        this.register = register;
        this.loginType = loginType;
    }

    @Override
    public void onUserLoaded(UserInfoEntity model) {
        if (isLoginAfter) {
            presenter.isLoggedIn = true;
            presenter.userModel.saveUser(entity);
            presenter.view.successed();
        } else {
            if (register) {
                ToastUtils.showToast(R.string.user_register_success);
            } else {
                ToastUtils.showToast(R.string.user_updatepass_success);
            }
            presenter.login(loginType);
        }
    }

    @Override
    public void onFailed(String msg) {
        if (register) {
            presenter.view.failed(msg);
        } else {
            // A failed password reset always shows the fixed resource text instead of the server's
            // msg. A failed registration passes msg through unchanged.
            presenter.view.failed(AppContextHolder.getAppContext().getString(R.string.user_updatepass_fail));
        }
    }
}
