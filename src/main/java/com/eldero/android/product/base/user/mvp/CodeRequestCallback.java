/*
 * Sends the outcome of a verification-code request to the presenter's view: showCode gets an empty
 * string on success and the error message on failure.
 */
package com.eldero.android.product.base.user.mvp;

/**
 * 发送验证码回调
 */
class CodeRequestCallback implements UserLoginCallback {

    final UserPresenterImpl presenter;
    CodeRequestCallback(UserPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onUserLoaded(UserInfoEntity entity) {
        presenter.view.showCode("");
    }

    @Override
    public void onFailed(String msg) {
        presenter.view.showCode(msg);
    }
}
