/*
 * Continues a third-party login: a loaded user goes to the presenter's submitUser with the stored
 * login type and both flags true, and failures go to view.failed.
 */
package com.eldero.android.product.base.user.mvp;

/**
 * 第三方登录回调 ，走注册流程
 */
class ThirdPartyCallback implements UserLoginCallback {
    final UserPresenterImpl presenter;
    final String loginType;

    ThirdPartyCallback(UserPresenterImpl presenter, String loginType) {
        this.presenter = presenter;
        this.loginType = loginType;
    }

    @Override
    public void onUserLoaded(UserInfoEntity entity) {
        presenter.submitUser(entity, loginType, true, true);
    }

    @Override
    public void onFailed(String msg) {
        presenter.view.failed(msg);
    }
}
