package com.eldero.android.product.base.user.mvp;

import com.eldero.android.platform.base.Presenter;

public interface UserPresenter extends Presenter<UserView> {

    /**
     * isRegister tells the login whether it follows a registration.
     */
    void login(String type, boolean isRegister);

    /**
     * 调用用户注册
     */
    void register();

    /**
     * type picks which code request is sent.
     */
    void sendCode(String type);

    void updateInfo(String url,String formaData);

    /**
     * 校验输入框
     */
    void validateInput();

}
