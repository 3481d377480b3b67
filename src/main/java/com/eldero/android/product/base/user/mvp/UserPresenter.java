package com.eldero.android.product.base.user.mvp;

import com.eldero.android.platform.base.Presenter;

public interface UserPresenter extends Presenter<UserView> {

    /**
     * register picks a registration, otherwise a password reset.
     */
    void submitAccount(String loginType, boolean register);

    /**
     * 请求手机验证码
     */
    void requestPhoneCode();

    /**
     * loginType picks which kind of account logs in.
     */
    void login(String loginType);

    void thirdPartyLogin(String platform,String thirdPartType);

    /**
     * 请求登录验证码
     */
    void requestLoginCode();

}
