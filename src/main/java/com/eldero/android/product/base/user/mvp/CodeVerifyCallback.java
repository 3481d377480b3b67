/*
 * Reports a code-verification result through the presenter's view: an empty string to showCode on
 * success and the failure text otherwise.
 */
package com.eldero.android.product.base.user.mvp;

class CodeVerifyCallback implements UserLoginCallback {

    final UserPresenterImpl presenter;
    CodeVerifyCallback(UserPresenterImpl presenter) {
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
