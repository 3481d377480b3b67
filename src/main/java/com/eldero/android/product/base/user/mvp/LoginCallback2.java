package com.eldero.android.product.base.user.mvp;

/**
 * 用户登录回调
 */
class LoginCallback2 implements UserLoginCallback {

    final UserPresenter2 presenter;
    LoginCallback2(UserPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onUserLoaded(UserInfoEntity in) {
        // The flag is static, so every UserPresenter2 instance sees the logged-in state.
        presenter.isLoggedIn = true;
        presenter.view.successed();
    }

    @Override
    public void onFailed(String msg) {
        presenter.view.failed(msg);
    }
}
