/*
 * Receives the result of a login request started by UserPresenterImpl: success sets the shared
 * isLoggedIn flag and tells the view, and failure passes the message on.
 */
package com.eldero.android.product.base.user.mvp;

/**
 * 用户登录回调
 */
class LoginViewCallback implements UserLoginCallback {

    final UserPresenterImpl presenter;
    LoginViewCallback(UserPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onUserLoaded(UserInfoEntity in) {
        presenter.isLoggedIn = true;
        presenter.view.successed();
    }

    @Override
    public void onFailed(String msg) {
        presenter.view.failed(msg);
    }
}
